/*
 * Item click handler that plays the track at the tapped position of the list it was given, then
 * opens the player screen.
 */
package net.bradelor.musicfinder;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Plays the tapped track of a list and opens the player.
 */
class TrackClickListener implements AdapterView.OnItemClickListener {

    private final ArrayList tracks;

    TrackClickListener(ArrayList tracks) {
        this.tracks = tracks;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // play only starts asynchronous preparation, so the player screen opens while the track is
        // still Preparing.
        PlaybackController.getInstance().play((Track) tracks.get(position));
        PlaybackController.getInstance().showPlayer();
    }
}
