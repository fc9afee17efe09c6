/*
 * Starts the Play activity when clicked; bindViews attaches it to the go button, using the
 * activity as context and launcher.
 */
package net.bradelor.timer;

import android.content.Intent;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
	final TimerAct activity;
	PlayClickListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, Play.class);
		activity.startActivity(intent);
	}
}
