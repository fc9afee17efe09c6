/*
 * Opens the save dialog built by showSaveDialog when the save icon is clicked.
 */
package net.bradelor.timer;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final TimerAct activity;
	SaveClickListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.showSaveDialog();
	}
}
