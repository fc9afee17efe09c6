/*
 * Refreshes the elapsed and remaining time labels, then reschedules itself while playback is not
 * stopped.
 */
package net.bradelor.recorder;

class TimeRunnable implements Runnable {
    final RecordListFragment fragment;

    TimeRunnable(RecordListFragment activity) {
        fragment = activity;
    }

    @Override
    public void run() {
        int passedTime = fragment.playerService.getCurrentPosition();
        int totalTime = fragment.playerService.getDuration();

        String passedTimeStr = RecordingInfo.formatDuration(passedTime);
        String remainedTimeStr = RecordingInfo.formatDuration(totalTime - passedTime);
        fragment.passedTimeView.setText(passedTimeStr);
        fragment.remainedTimeView.setText("-"+remainedTimeStr);
        if (!fragment.playerService.isStopped()) {
        	// The delay lands the next run on a whole second of playback. At 2350 ms it waits 1000
        	// - 350 = 650 ms and runs again at 3000 ms.
        	fragment.timeHandler.postDelayed(this,
                    1000 - (fragment.playerService.getCurrentPosition() % 1000));
        }
    }
}
