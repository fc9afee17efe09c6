/*
 * Moves the seek bar to the player's current position about every 10 ms. It skips the move while
 * the user drags the bar and stops rescheduling once playback is stopped.
 */
package net.bradelor.recorder;

class ProgressRunnable implements Runnable {
    final RecordListFragment fragment;

    ProgressRunnable(RecordListFragment activity) {
        fragment = activity;
    }

    @Override
    public void run() {
        if (!fragment.seeking && fragment.audioBar != null && fragment.playerService!= null) {
            fragment.audioBar.setProgress(fragment.playerService.getCurrentPosition());
        }
        if (fragment.playerService != null && !fragment.playerService.isStopped()) {
        	fragment.uiHandler.postDelayed(this, 10);
        }
    }
}
