/*
 * Cancels the dialog whose button was pressed, which also fires that dialog's cancel listener if
 * one is set.
 */
package net.bradelor.ram;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
    final ObsoleteAPKs activity;
    
    DialogCancelListener(final ObsoleteAPKs activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
    }
}
