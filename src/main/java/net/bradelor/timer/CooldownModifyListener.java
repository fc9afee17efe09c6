/*
 * Opens the duration dialog in mode 3 when clicked, which showTimeDialog treats as the cooldown
 * time.
 */
package net.bradelor.timer;

import android.view.View;

class CooldownModifyListener implements View.OnClickListener {
	final TimerAct activity;
	CooldownModifyListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showTimeDialog(3);
	}
}
