/*
 * Closes the duration dialog without writing currentTime into any of the stored phase times.
 */
package net.bradelor.timer;

import android.view.View;

class TimeDialogCancelListener implements View.OnClickListener {
	final TimerAct activity;
	TimeDialogCancelListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
        activity.timeDialog.dismiss();
    }
}
