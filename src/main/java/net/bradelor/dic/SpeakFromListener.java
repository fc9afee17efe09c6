/*
 * Speaks the source text of the entry at the captured position, looked up at click time, with a
 * Locale built from its source language code; speak's boolean result is ignored.
 */
package net.bradelor.dic;

import android.view.View;

import java.util.Locale;

class SpeakFromListener implements View.OnClickListener {
  final ResultAdapter adapter;
  final int position;

  SpeakFromListener(ResultAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.activity.speechManager.speak(
        ((TranslationEntry) adapter.items.get(this.position)).fromText,
        new Locale(((TranslationEntry) adapter.items.get(this.position)).fromLanguageCode)
    );
  }
}
