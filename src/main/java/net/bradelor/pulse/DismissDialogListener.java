/*
 * Click handler that closes the dialog it was built with; the click never uses the stored
 * activity.
 */
package net.bradelor.pulse;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final HeartrateAct activity;
    private final Dialog dialog;

    DismissDialogListener(HeartrateAct activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
