/*
 * Dialog button handler that dismisses the dialog and opens the pulse history screen, using an
 * intent built from the application context and started from the heart-rate activity.
 */
package net.bradelor.pulse;

import android.content.DialogInterface;
import android.content.Intent;

class OpenHistoryListener implements DialogInterface.OnClickListener {
    final HeartrateAct activity;

    OpenHistoryListener(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface _dialog, final int _which) {
        _dialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(),
                PulseHistoryActivity.class);
        activity.startActivity(intent);
    }
}
