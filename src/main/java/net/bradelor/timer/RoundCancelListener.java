/*
 * Closes the round dialog without copying the wheel choice into roundCount or saving.
 */
package net.bradelor.timer;

import android.view.View;

class RoundCancelListener implements View.OnClickListener {
	final TimerAct activity;
	RoundCancelListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.roundDialog.dismiss();
	}
}
