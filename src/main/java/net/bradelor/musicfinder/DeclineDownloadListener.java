/*
 * Cancel button of the remove-download dialog. A click only dismisses the dialog and leaves the
 * track and its file unchanged.
 */
package net.bradelor.musicfinder;

import android.app.Dialog;
import android.view.View;

class DeclineDownloadListener implements View.OnClickListener {

    final DownloadClickListener parent;
    private final Dialog dialog;

    DeclineDownloadListener(DownloadClickListener parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
