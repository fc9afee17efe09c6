/*
 * A dialog dismiss listener that adds the phrase picked in resultsDialog to speechBuffer and
 * writes the trimmed buffer into whichever field has focus. The buffer is emptied every time
 * afterwards, so each recognition starts from nothing.
 */
package net.bradelor.notepad;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Puts the phrase picked in the speech results after the text of the focused field (the title, or
 * else the note), as dic.SpeechDismissListener does for the translator's input.
 */
class SpeechDismissListener implements DialogInterface.OnDismissListener {
    final NoteEditor activity;

    SpeechDismissListener(NoteEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // speechBuffer holds the focused field's text from onActivityResult.
        if (activity.resultsDialog.selectedItem != null) {
            // The leading space separates the phrase from earlier text; trim drops it when the
            // buffer was empty, so "" plus " hello" becomes "hello".
            activity.speechBuffer.append(" " + activity.resultsDialog.selectedItem);
            EditText field = activity.titleText.isFocused() ? activity.titleText : activity.noteText;
            field.setText(activity.speechBuffer.toString().trim());
            // The cursor moves to the end so that typing carries on after the dictated phrase.
            field.setSelection(field.getText().length());
        }
        // This runs even when nothing was picked, so a cancelled dialog also clears the buffer.
        activity.speechBuffer.setLength(0);
    }
}
