/*
 * Click handler that flips shuffle on the controller and redraws the screen.
 */
package net.bradelor.musicfinder;

import android.view.View;

/**
 * Listener of the shuffle button: turns shuffle on or off.
 */
class PreviousClickListener implements View.OnClickListener {

    final MusicPlayerActivity activity;

    PreviousClickListener(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlaybackController controller = PlaybackController.getInstance();
        // setShuffle also drops the cached shuffled order, so turning shuffle on produces a fresh
        // order.
        controller.setShuffle(!controller.shuffleEnabled);
        activity.refreshUi();
    }
}
