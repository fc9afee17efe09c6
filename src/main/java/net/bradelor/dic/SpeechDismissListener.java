/*
 * Runs when the list dialog closes: appends the chosen phrase to the accumulated spoken text,
 * copies it into the input if that field is focused, clears both buffers, then trims the input,
 * moves the cursor to the end and starts a translation.
 */
package net.bradelor.dic;

import android.content.DialogInterface;
import android.view.View;

import java.io.UnsupportedEncodingException;

class SpeechDismissListener implements DialogInterface.OnDismissListener {
  final TransAct activity;

  SpeechDismissListener(TransAct act) {
    this.activity = act;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Closing without a tap leaves selectedItem null and skips all of this; after a choice it is
    // set to an empty string, not null.
    if (activity.listDialog.selectedItem != null) {
      activity.spokenText.append(" " + activity.listDialog.selectedItem);
      if (activity.inputText.isFocused()) {
        activity.inputText.setText(activity.spokenText.toString());
      }
      activity.listDialog.selectedItem = "";
      activity.spokenText.delete(0, activity.spokenText.length());
      if (activity.inputText.isFocused()) {
        activity.inputText.setText(activity.inputText.getText().toString().trim());
        activity.inputText.setSelection(activity.inputText.getText().length());
        // Hiding the translate button follows translate(), so it hides regardless of whether an
        // encoding error occurred.
        try { activity.translate(); } catch (UnsupportedEncodingException e) { e.printStackTrace(); }
        activity.translateButton.setVisibility(View.INVISIBLE);
      }
    }
  }
}
