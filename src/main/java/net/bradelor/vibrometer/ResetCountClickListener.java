package net.bradelor.vibrometer;

import android.view.View;

class ResetCountClickListener implements View.OnClickListener
{
	final VibrometerAct activity;

	ResetCountClickListener(VibrometerAct activity) {this.activity = activity;}

	/**
	 * Only zeroes the sample count, so the next baseline is taken; the graph is left as it is.
	 */
	public void onClick(View v) {activity.sampleCount = 0;}
}
