/*
 * Receives whether any speech engine initialised, after all engines have reported.
 */
package net.bradelor.dic;

public interface SpeechReadyCallback {
  void onSpeechAvailable(boolean available);
}
