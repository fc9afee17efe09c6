/*
 * Click handler that moves the controller's repeat mode one step through RepeatMode, then redraws
 * the screen.
 */
package net.bradelor.musicfinder;

import android.view.View;

/**
 * Listener of the repeat button: goes from off to repeat playlist to repeat one and back to off.
 */
class NextClickListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    NextClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlaybackController controller = PlaybackController.getInstance();
        // Steps by ordinal and wraps with modulo. For example, RepeatOne is ordinal 2, and (2 + 1)
        // % 3 = 0 gives Off.
        controller.repeatMode = RepeatMode.values()[(controller.repeatMode.ordinal() + 1) % RepeatMode.values().length];
        activity.refreshUi();
    }
}
