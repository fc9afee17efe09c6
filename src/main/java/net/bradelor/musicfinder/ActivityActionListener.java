/*
 * Click handler that toggles the shared PlaybackController between playing and paused. The screen
 * redraws from the controller's state broadcast, not from here.
 */
package net.bradelor.musicfinder;

import android.view.View;

/**
 * Listener of the play button: pauses a playing track or plays on a paused one.
 */
class ActivityActionListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    ActivityActionListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlaybackController.getInstance().togglePlayPause();
    }
}
