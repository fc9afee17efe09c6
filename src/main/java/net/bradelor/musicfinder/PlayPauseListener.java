/*
 * Click handler that asks the PlaybackController for the previous track. At the start of the order
 * it replays the track or wraps, depending on the repeat mode.
 */
package net.bradelor.musicfinder;

import android.view.View;

/**
 * Listener of the previous button: plays the previous track.
 */
class PlayPauseListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    PlayPauseListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlaybackController.getInstance().previous();
    }
}
