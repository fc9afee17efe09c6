/*
 * Dialog button handler that only dismisses the dialog that was clicked; it never uses the stored
 * history activity.
 */
package net.bradelor.pulse;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final PulseHistoryActivity activity;

    DismissListener(PulseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface _dialog, final int _which) {
        _dialog.dismiss();
    }
}
