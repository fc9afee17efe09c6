/*
 * Click handler that calls addToPlaylist on the player screen's current track, then redraws the
 * screen so its buttons match.
 */
package net.bradelor.musicfinder;

import android.view.View;

/**
 * Listener of the add button: adds the playing track to the playlist.
 */
class AddToPlaylistListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    AddToPlaylistListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The screen must have a current track set, or this call throws.
        activity.currentTrack.addToPlaylist();
        activity.refreshUi();
    }
}
