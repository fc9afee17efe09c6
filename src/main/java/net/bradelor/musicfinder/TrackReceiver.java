/*
 * Forwards download broadcasts to one list cell.
 */
package net.bradelor.musicfinder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class TrackReceiver extends BroadcastReceiver {

    final TrackViewHolder holder;

    TrackReceiver(TrackViewHolder viewHolder) {
        super();
        this.holder = viewHolder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        // Broadcasts for other tracks are ignored. This needs a track already bound to the holder
        // and extras on the intent.
        if (!this.holder.track.trackId.equals(extras.getString("trackID"))) {
            return;
        }

        // Any matching action refreshes the buttons; only progress broadcasts also pass on the
        // progress value.
        this.holder.updateButtons();

        if ("download-progress".equals(action)) {
            this.holder.updateProgress(extras.getDouble("downloadProgress"));
        }
    }
}
