/*
 * Forwards a click on any view it is attached to into the activity's performAction method.
 */
package net.bradelor.notepad;

import android.view.View;

class ActivityActionListener implements View.OnClickListener {
    final NotePadAct activity;

    ActivityActionListener(NotePadAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.performAction();
    }
}
