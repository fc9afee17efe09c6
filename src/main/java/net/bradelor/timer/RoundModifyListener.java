/*
 * Opens the round-count dialog when the round edit icon is clicked, via showRoundDialog.
 */
package net.bradelor.timer;

import android.view.View;

class RoundModifyListener implements View.OnClickListener {
	final TimerAct activity;
	RoundModifyListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showRoundDialog();
	}
}
