/*
 * Caches one list cell's views and the track it currently shows, and keeps the cell's buttons in
 * step with that track. TrackListAdapter fills the fields and sets the track before calling
 * updateButtons. The holder's own TrackReceiver calls updateButtons again when a download
 * broadcast names the bound track.
 */
package net.bradelor.musicfinder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.bradelor.R;

class TrackViewHolder {

    Track track;
    /**
     * Built with this holder, so the receiver reads whichever track is bound when a broadcast
     * arrives.
     */
    private BroadcastReceiver receiver = new TrackReceiver(this);

    Activity activity;
    TextView artistView;
    TextView titleView;
    ImageView thumbnailView;
    ImageButton downloadButton;
    ImageButton stopButton;
    TextView durationView;
    TextView fileSizeView;
    TextView viewCountView;

    final void updateButtons() {

        // Playlist membership takes priority: such a track shows only the stop button.
        if (track.isInPlaylist()) {

            downloadButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);

        } else {

            downloadButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);

            // The track is outside the playlist here, so the icon depends only on whether its file
            // exists: the downloaded icon if it does, the add-to-playlist icon if not.
            if (track.isDownloaded() || track.isInPlaylist()){

                downloadButton.setImageResource(R.drawable.ic_downloaded);
            } else {

                downloadButton.setImageResource(R.drawable.add_playlist);
            }
        }
    }

    void updateProgress(double progress) {

    }

    /**
     * One receiver is registered under four actions, so any of them calls onReceive. It is bound
     * to the application context, not the activity, until unregisterReceivers.
     */
    public void registerReceivers(Context context) {
        // Each action gets its own filter; LocalBroadcastManager delivers only broadcasts sent
        // within this app's process.
        IntentFilter filter = new IntentFilter("download-started");
        LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, filter);

        filter = new IntentFilter("download-progress");
        LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, filter);

        filter = new IntentFilter("download-completed");
        LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, filter);

        filter = new IntentFilter("download-canceled");
        LocalBroadcastManager.getInstance(context).registerReceiver(this.receiver, filter);
    }

    /**
     * One call removes the receiver from all four actions.
     */
    public void unregisterReceivers(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this.receiver);
    }
}
