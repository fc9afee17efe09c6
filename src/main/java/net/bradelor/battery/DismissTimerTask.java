/*
 * Timer job that cancels the charge screen's timer and posts the popup dismissal through
 * activity.handler, so the dismissal runs on that handler's thread rather than the Timer's.
 */
package net.bradelor.battery;

import java.util.TimerTask;

class DismissTimerTask extends TimerTask {
    final BT_Charge activity;

    DismissTimerTask(BT_Charge charge) {
        activity = charge;
    }

    public void run() {
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.handler.post(new DismissDialogRunnable(this));
    }
}
