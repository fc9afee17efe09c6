/*
 * Handles taps on a cell's stop button, which is visible only while the track is in TrackStore. In
 * that state it opens the same confirm dialog as the download button, and accepting removes the
 * track. Otherwise the tap is only logged.
 */
package net.bradelor.musicfinder;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import net.bradelor.R;

class PlaylistClickListener implements View.OnClickListener {

    final TrackListAdapter adapter;
    private final Track track;
    private final TrackViewHolder holder;

    PlaylistClickListener(TrackListAdapter adapter, Track track, TrackViewHolder holder) {

        this.adapter = adapter;
        this.track = track;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (track.isInPlaylist()) {

            final Dialog dialog = new Dialog(this.adapter.activity, R.style.hidetitle);

            dialog.setContentView(R.layout.custom);
            Button accept = (Button) dialog.findViewById(R.id.acceptButtonmuzik);
            accept.setOnClickListener(new AcceptPlaylistListener(this, track, dialog));

            Button decline = (Button) dialog.findViewById(R.id.declineButtonmuzik);
            decline.setOnClickListener(new DeclinePlaylistListener(this, dialog));

            dialog.show();
            // Refreshes the buttons as soon as the dialog opens, before a choice is made.
            holder.updateButtons();
        } else {

            Log.i("Playist Adapter", "Download Fired Up");
        }
    }
}
