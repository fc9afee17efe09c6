/*
 * Clears the input and resets the buttons: the voice button shows when the current source
 * language's code is in voiceLanguages, the translate button otherwise, and only one of the two
 * stays visible.
 */
package net.bradelor.dic;

import android.view.View;

class TextClearListener implements View.OnClickListener {
  final TransAct activity;

  TextClearListener(TransAct act) {
    this.activity = act;
  }

  @Override
  public void onClick(View v) {
    activity.inputText.setText("");
    if (activity.voiceLanguages.contains(activity.languageCodes.get(activity.fromSpinner.getSelectedItem().toString()))) {
      activity.voiceButton.setVisibility(View.VISIBLE);
      activity.translateButton.setVisibility(View.INVISIBLE);
    } else {
      activity.voiceButton.setVisibility(View.INVISIBLE);
      activity.translateButton.setVisibility(View.VISIBLE);
    }
  }
}
