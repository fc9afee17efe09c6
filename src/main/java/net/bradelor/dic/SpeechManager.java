/*
 * Groups every installed text-to-speech engine behind one object: the constructor starts the
 * default engine, whose init listener starts the others and counts their callbacks. Until each
 * engine has reported, speak and isLanguageAvailable2 return false. speak stops all engines, then
 * uses the first one in the list that accepts the locale.
 */
package net.bradelor.dic;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SpeechManager {

  List<TextToSpeech> speeches = new ArrayList<>();
  /**
   * Starts at -1 so initCount, which starts at 0, cannot equal it before the first init callback
   * sets the real count.
   */
  volatile int engineCount = -1;
  volatile int initCount = 0;

  public SpeechManager(Context context, SpeechReadyCallback callback) {
    SpeechInitListener initListener = new SpeechInitListener(this, context, callback);
    final TextToSpeech ttsWithDefaultEngine = new TextToSpeech(context, initListener);
    initListener.tts = ttsWithDefaultEngine;
  }

  public void shutdownAll() {
    for (TextToSpeech speech : speeches) {
      // Shuts down only engines that initialised successfully, since others were never added to
      // the list.
      speech.shutdown();
    }
  }

  public boolean speak(String data, Locale locale) {
    if(initCount != engineCount) return false;
    for(TextToSpeech speech : speeches){
      speech.stop();
    }
    for (TextToSpeech speech : speeches) {
      final int languageStatus = speech.isLanguageAvailable(locale);
      // Only LANG_MISSING_DATA and LANG_NOT_SUPPORTED reject an engine; any other status is
      // accepted.
      if (languageStatus != TextToSpeech.LANG_MISSING_DATA && languageStatus != TextToSpeech.LANG_NOT_SUPPORTED) {
        speech.setLanguage(locale);
        // QUEUE_FLUSH drops anything still queued on this engine before speaking.
        speech.speak(data, TextToSpeech.QUEUE_FLUSH, null);
        return true;
      }
    }
    return false;
  }

  /**
   * Uses the same readiness gate and status test as speak but changes nothing; ResultAdapter uses
   * it to choose speaker or mute icons.
   */
  public boolean isLanguageAvailable2(Locale locale) {
    if(initCount != engineCount) return false;
    for (TextToSpeech speech : speeches) {
      final int languageStatus = speech.isLanguageAvailable(locale);
      if (languageStatus != TextToSpeech.LANG_MISSING_DATA && languageStatus != TextToSpeech.LANG_NOT_SUPPORTED) {
        return true;
      }
    }
    return false;
  }

}
