/*
 * Cancels one given dialog when the attached view is clicked, which has the same effect as
 * pressing back on that dialog.
 */
package net.bradelor.ram;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener
{
    final Dialog dialog;
    final ObsoleteAPKs activity;
    
    DialogCloseClickListener(final ObsoleteAPKs activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final View view) {
        this.dialog.cancel();
    }
}
