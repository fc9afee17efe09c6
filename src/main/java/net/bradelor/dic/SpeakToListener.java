/*
 * Speaks the target text of the entry at the captured position, looked up at click time, with a
 * Locale built from its target language code; speak's boolean result is ignored.
 */
package net.bradelor.dic;

import android.view.View;

import java.util.Locale;

class SpeakToListener implements View.OnClickListener {
  final ResultAdapter adapter;
  final int position;

  SpeakToListener(ResultAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.activity.speechManager.speak(
        ((TranslationEntry) adapter.items.get(this.position)).toText,
        new Locale(((TranslationEntry) adapter.items.get(this.position)).toLanguageCode)
    );
  }
}
