/*
 * Flips measuring on click by storing what toggleMeasuring returns, then redraws the current
 * displayValue.
 */
package net.bradelor.magdetector;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final MagDetectorAct activity;
	
	ToggleClickListener(MagDetectorAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.measuring = activity.toggleMeasuring(activity.measuring);
		activity.updateDisplay(activity.displayValue);
	}
}
