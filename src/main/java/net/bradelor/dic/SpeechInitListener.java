/*
 * Init callback for each text-to-speech engine the manager creates. Successful engines join the
 * manager's list; the first callback to arrive records how many engines exist and starts one extra
 * TextToSpeech for each non-default engine. Every callback, success or not, increments initCount,
 * and when it equals engineCount the ready callback reports whether any engine succeeded; with
 * three engines, readiness is reported on the third callback.
 */
package net.bradelor.dic;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;

class SpeechInitListener implements TextToSpeech.OnInitListener {
  /**
   * Assigned right after the TextToSpeech is built with this listener, which is why onInit checks
   * it for null.
   */
  TextToSpeech tts;
  final SpeechManager manager;
  final Context context;
  final SpeechReadyCallback callback;

  SpeechInitListener(SpeechManager manager, Context context, SpeechReadyCallback callback) {
    this.manager = manager;
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onInit(int i) {
    // Locks the manager so callbacks from several engines update the list and counters one at a
    // time.
    synchronized (manager) {
      if (i == TextToSpeech.SUCCESS && tts != null) {
        manager.speeches.add(tts);
      }
      // The first engine to initialise starts the remaining installed engines
      if (manager.initCount == 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && tts != null) {
          manager.engineCount = tts.getEngines().size();
          for (TextToSpeech.EngineInfo engineInfo : tts.getEngines()) {
            if (!engineInfo.name.equals(tts.getDefaultEngine())) {
              SpeechInitListener otherEngineListener = new SpeechInitListener(manager, context, callback);
              final TextToSpeech ttsWithCustomEngine = new TextToSpeech(context, otherEngineListener, engineInfo.name);
              otherEngineListener.tts = ttsWithCustomEngine;
            }
          }
        } else {
          // Below Ice Cream Sandwich, or without an engine reference, only one engine is counted,
          // so this first callback completes readiness.
          manager.engineCount = 1;
        }
      }
      manager.initCount++;
      if (manager.initCount == manager.engineCount) {
        callback.onSpeechAvailable(!manager.speeches.isEmpty());
      }
    }
  }
}
