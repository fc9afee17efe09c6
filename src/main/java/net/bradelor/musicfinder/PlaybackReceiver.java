/*
 * Receiver for the controller's local broadcasts on the player screen. Progress ticks update the
 * seek position, and every other action triggers a full redraw.
 */
package net.bradelor.musicfinder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Moves the player screen's seek bar on progress broadcasts and redraws the screen on the others.
 */
class PlaybackReceiver extends BroadcastReceiver {

    final MusicPlayerActivity activity;

    PlaybackReceiver(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("playback-progress".equals(intent.getAction())) {
            PlaybackController controller = PlaybackController.getInstance();
            // Reads position and duration from the controller when the broadcast arrives, because
            // the intent carries neither.
            activity.updateProgress(controller.getPosition(), controller.getDuration());
        } else {
            activity.refreshUi();
        }
    }
}
