/*
 * Swaps the two spinners' selections, clears the input, then shows the voice button if the new
 * source language's code is in voiceLanguages and the translate button otherwise.
 */
package net.bradelor.dic;

import android.view.View;

class SwapLanguagesListener implements View.OnClickListener {
  final TransAct activity;

  SwapLanguagesListener(TransAct act) {
    this.activity = act;
  }

  @Override
  public void onClick(View v) {
    int fromPosition;
    // The old source index is saved first because the next line overwrites the source spinner's
    // selection.
    fromPosition = activity.fromSpinner.getSelectedItemPosition();
    activity.fromSpinner.setSelection(activity.toSpinner.getSelectedItemPosition(), true);
    activity.toSpinner.setSelection(fromPosition, true);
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
