/*
 * Clicking calls reset on the activity's graph view, then invalidate so the reset state is drawn.
 */
package net.bradelor.vibrometer;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
	final VibrometerAct activity;

	ResetClickListener(VibrometerAct activity) {this.activity = activity;}

	public void onClick(View v)
	{
		activity.graphView.reset();
		activity.graphView.invalidate();
	}
}
