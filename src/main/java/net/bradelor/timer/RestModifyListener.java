/*
 * Opens the duration dialog in mode 2, which loads and titles the rest time.
 */
package net.bradelor.timer;

import android.view.View;

class RestModifyListener implements View.OnClickListener {
	final TimerAct activity;
	RestModifyListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showTimeDialog(2);
	}
}
