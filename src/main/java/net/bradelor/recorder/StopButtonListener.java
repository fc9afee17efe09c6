/*
 * Stops a loaded track and resets the controls, time labels and row highlight. Taps with nothing
 * loaded do nothing.
 */
package net.bradelor.recorder;

import android.view.View;

class StopButtonListener implements View.OnClickListener {
    final RecordListFragment fragment;

    StopButtonListener(RecordListFragment activity) {
        fragment = activity;
    }

    @Override
    public void onClick(View v) {
        if (fragment.playerService.isLoaded()) {
            fragment.playerService.stop(false);
            fragment.resetPlayer();
        }
    }
}
