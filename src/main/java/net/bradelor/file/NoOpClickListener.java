/*
 * Dialog button listener whose click does nothing beyond what the dialog itself does.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final FileMain mMain;

    NoOpClickListener(FileMain main) {
        this.mMain = main;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
