/*
 * Handles taps on a track cell's download button. If the track's file exists, it opens a
 * confirmation dialog whose accept and decline buttons get their own listeners. Otherwise it adds
 * the track to the playlist and shows a toast.
 */
package net.bradelor.musicfinder;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import net.bradelor.R;

class DownloadClickListener implements View.OnClickListener {

    final TrackListAdapter adapter;
    private final Track track;
    private final TrackViewHolder holder;

    DownloadClickListener(TrackListAdapter adapter, Track track, TrackViewHolder holder) {

        this.adapter = adapter;
        this.track = track;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        if (track.isDownloaded()) {

            final Dialog dialog = new Dialog(this.adapter.activity, R.style.hidetitle);

            dialog.setContentView(R.layout.custom);
            Button accept = (Button) dialog.findViewById(R.id.acceptButtonmuzik);
            accept.setOnClickListener(new AcceptDownloadListener(this, track, dialog));

            Button decline = (Button) dialog.findViewById(R.id.declineButtonmuzik);
            decline.setOnClickListener(new DeclineDownloadListener(this, dialog));

            dialog.show();
            // Runs as soon as the dialog opens, before either button is pressed.
            holder.updateButtons();

        } else {

            Log.i("Playist Adapter", "Download Fired Up");
            // Reached only when no file exists; addToPlaylist still skips a track that TrackStore
            // already holds.
            track.addToPlaylist();
            Toast.makeText(this.adapter.activity, "Added to playlist", Toast.LENGTH_SHORT).show();
        }
    }
}
