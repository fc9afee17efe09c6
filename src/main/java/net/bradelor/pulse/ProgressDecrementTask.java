/*
 * Lowers the shared progress bar by one every 75 ms until it reaches zero, then cancels any
 * pending decrement posts; from 40, this takes about three seconds.
 */
package net.bradelor.pulse;

class ProgressDecrementTask implements Runnable {
    final HeartrateAct activity;

    ProgressDecrementTask(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (HeartrateAct.progressBar.getProgress() == 0) {
            HeartrateAct.decrementHandler.removeCallbacks(HeartrateAct.decrementTask);
        } else {
            HeartrateAct.progressBar.setProgress(HeartrateAct.progressBar.getProgress() - 1);
            HeartrateAct.decrementHandler.postDelayed(HeartrateAct.decrementTask, 75);
        }
    }
}
