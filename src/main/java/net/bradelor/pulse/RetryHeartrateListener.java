/*
 * Works the same as RestartHeartrateListener: it closes the dialog, launches a new HeartrateAct
 * from the application context, then finishes the current activity so the new screen replaces it.
 */
package net.bradelor.pulse;

import android.content.DialogInterface;
import android.content.Intent;

class RetryHeartrateListener implements DialogInterface.OnClickListener {
    final HeartrateAct activity;

    RetryHeartrateListener(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface _dialog, final int _which) {
        _dialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(),
                HeartrateAct.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
