/*
 * Cancel handler of the dialog; it closes the dialog without touching the track or the screen.
 */
package net.bradelor.musicfinder;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the player's removal dialog: only closes it.
 */
class DismissDialogListener implements View.OnClickListener {

    final MusicPlayerActivity activity;
    private final Dialog dialog;

    DismissDialogListener(MusicPlayerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing else changes, so no redraw is needed.
        dialog.dismiss();
    }
}
