/*
 * Click handler that asks the PlaybackController for the next track in play order. At the end of
 * the playlist this may stop playback.
 */
package net.bradelor.musicfinder;

import android.view.View;

/**
 * Listener of the next button: plays the next track.
 */
class LoopClickListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    LoopClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlaybackController.getInstance().next();
    }
}
