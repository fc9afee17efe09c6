/*
 * Opens the BackupNotes screen on a click, using FLAG_ACTIVITY_CLEAR_TOP so an existing instance
 * in the task is brought forward rather than stacked.
 */
package net.bradelor.notepad;

import android.content.Intent;
import android.view.View;

class BackupNotesListener implements View.OnClickListener {
    final NotePadAct activity;

    BackupNotesListener(NotePadAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent myIntent1 = new Intent(activity, BackupNotes.class);
        myIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(myIntent1);
    }
}
