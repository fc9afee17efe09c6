/*
 * Holds one translation: the history row id plus language name, text and language code for each
 * side. The constructor takes the target code before the source code.
 */
package net.bradelor.dic;

public class TranslationEntry {
  public int rowId;
  public String fromLanguage;
  public String fromText;
  public String fromLanguageCode;
  public String toLanguage;
  public String toText;
  public String toLanguageCode;

  public TranslationEntry(int ri, String fl, String tl, String ft, String tt, String tlc, String flc) {
    this.rowId = ri;
    this.fromLanguage = fl;
    this.fromText = ft;
    this.toLanguage = tl;
    this.toText = tt;
    this.toLanguageCode = tlc;
    this.fromLanguageCode = flc;
  }
}
