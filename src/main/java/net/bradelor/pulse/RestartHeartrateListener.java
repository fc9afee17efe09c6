/*
 * Dialog button handler that dismisses the dialog, starts a new HeartrateAct from the application
 * context and finishes the current one. A fresh activity instance runs the measurement again.
 */
package net.bradelor.pulse;

import android.content.DialogInterface;
import android.content.Intent;

class RestartHeartrateListener implements DialogInterface.OnClickListener {
    final HeartrateAct activity;

    RestartHeartrateListener(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface _dialog, final int _which) {
        _dialog.dismiss();
        Intent intent = new Intent(activity.getApplicationContext(), HeartrateAct.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
