/*
 * Confirm handler of the dialog: calls removeDownload on the screen's current track, closes the
 * dialog, then redraws the screen.
 */
package net.bradelor.musicfinder;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button of the player's removal dialog: takes the playing track out of the playlist.
 */
class ConfirmDialogListener implements View.OnClickListener {

    final MusicPlayerActivity activity;
    private final Dialog dialog;

    ConfirmDialogListener(MusicPlayerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.currentTrack.removeDownload();
        dialog.dismiss();
        // Redraws after the dismiss so the screen shows the track's new state.
        activity.refreshUi();
    }
}
