/*
 * Raises the shared progress bar by one every 200 ms, so a run from zero takes about twenty
 * seconds. At 100 it stops and runs CameraReleaseTask on the UI thread.
 */
package net.bradelor.pulse;

class ProgressIncrementTask implements Runnable {
    final HeartrateAct activity;

    ProgressIncrementTask(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (HeartrateAct.progressBar.getProgress() == 100) {
            HeartrateAct.incrementHandler.removeCallbacks(HeartrateAct.incrementTask);
            activity.runOnUiThread(new CameraReleaseTask(this));

        } else {
            HeartrateAct.progressBar.setProgress(HeartrateAct.progressBar.getProgress() + 1);
            HeartrateAct.incrementHandler.postDelayed(HeartrateAct.incrementTask, 200);
        }
    }
}
