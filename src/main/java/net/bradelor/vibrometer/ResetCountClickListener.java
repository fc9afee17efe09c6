package net.bradelor.vibrometer;

import android.view.View;

class ResetCountClickListener implements View.OnClickListener
{
	final VibrometerAct activity;

	ResetCountClickListener(VibrometerAct activity) {this.activity = activity;}

	/**
	 * Only zeroes the counter; the graph is left as it is.
	 */
	public void onClick(View v) {activity.counter = 0;}
}
