/*
 * Clicking wipes the data in the activity's graph view, then calls invalidate on it so the emptied
 * graph is redrawn.
 */
package net.bradelor.vibrometer;

import android.view.View;

class ClearClickListener implements View.OnClickListener
{
	final VibrometerAct activity;

	ClearClickListener(VibrometerAct activity) {this.activity = activity;}

	public void onClick(View v)
	{
		activity.graphView.clearData();
		activity.graphView.invalidate();
	}
}
