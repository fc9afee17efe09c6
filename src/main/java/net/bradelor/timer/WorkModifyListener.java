/*
 * Opens the duration dialog in mode 1, which loads and titles the work time.
 */
package net.bradelor.timer;

import android.view.View;

class WorkModifyListener implements View.OnClickListener {
	final TimerAct activity;
	WorkModifyListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showTimeDialog(1);
	}
}
