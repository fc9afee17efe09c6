/*
 * A dialog button listener that only cancels the dialog; the held activity is never used, and
 * nothing is deleted.
 */
package net.bradelor.notepad;

import android.content.DialogInterface;

/**
 * Cancel in NoteEditor's delete confirmation: the note stays.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final NoteEditor activity;

    DeleteCancelListener(NoteEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
