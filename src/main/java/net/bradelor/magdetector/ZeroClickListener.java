/*
 * Makes the current magnitude the zero point, then redraws the display with the new offset
 * reading.
 */
package net.bradelor.magdetector;

import android.view.View;

/**
 * The current field becomes the zero point.
 */
class ZeroClickListener implements View.OnClickListener {
	final MagDetectorAct activity;

	ZeroClickListener(MagDetectorAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.setZeroPoint(activity.magnitude);
		activity.updateDisplay(activity.displayValue);
	}
}
