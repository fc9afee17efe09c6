/*
 * Click handler that opens the player screen's dialog through showDialog. Nothing changes until
 * the dialog is answered.
 */
package net.bradelor.musicfinder;

import android.view.View;

/**
 * Listener of the remove button: asks before taking the playing track out of the playlist.
 */
class PlayClickListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    PlayClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDialog();
    }
}
