/*
 * Confirm button of the dialog that DownloadClickListener shows for a downloaded track. A click
 * runs removeDownload on the track, then closes the dialog.
 */
package net.bradelor.musicfinder;

import android.app.Dialog;
import android.view.View;

class AcceptDownloadListener implements View.OnClickListener {

    final DownloadClickListener parent;
    private final Track track;
    private final Dialog dialog;

    AcceptDownloadListener(DownloadClickListener parent, Track track, Dialog dialog) {
        this.parent = parent;
        this.track = track;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        this.track.removeDownload();
        this.dialog.dismiss();
    }
}
