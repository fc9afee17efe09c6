/*
 * When a dialog is cancelled, sets the static FileMain.searchCancelled flag, which is shared
 * across instances rather than tied to the held FileMain.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final FileMain mMain;

    CancelListener(FileMain main) {
        this.mMain = main;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        FileMain.searchCancelled = true;
    }
}
