/*
 * Click listener that dismisses the Dialog it was given; ProtractorAct.showHelp attaches it to the
 * help dialog's button.
 */
package net.bradelor.protractor;

import android.app.Dialog;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    final ProtractorAct activity;
    private final Dialog dialog;

    DismissOnClickListener(final ProtractorAct activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
