/*
 * A dialog button listener that calls NoteEditor's deleteNote and then finishes the editor, so the
 * delete runs before the editor leaves the screen.
 */
package net.bradelor.notepad;

import android.content.DialogInterface;

/**
 * OK in NoteEditor's delete confirmation: deletes the note and closes the editor.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NoteEditor activity;

    DeleteConfirmListener(NoteEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteNote();
        activity.finish();
    }
}
