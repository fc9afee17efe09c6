/*
 * Starts a new-note screen by sending ACTION_INSERT with the data URI from the activity's
 * launching intent, and the system picks the matching activity.
 */
package net.bradelor.notepad;

import android.content.Intent;
import android.view.View;

class InsertNoteListener implements View.OnClickListener {
    final NotePadAct activity;

    InsertNoteListener(NotePadAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_INSERT, activity.getIntent().getData()));
    }
}
