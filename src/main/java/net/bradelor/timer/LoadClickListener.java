/*
 * Starts the Load activity when clicked, using the stored activity as both the intent context and
 * the launcher.
 */
package net.bradelor.timer;

import android.content.Intent;
import android.view.View;

class LoadClickListener implements View.OnClickListener {
	final TimerAct activity;

	LoadClickListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Load.class);
		activity.startActivity(intent);
	}
}
