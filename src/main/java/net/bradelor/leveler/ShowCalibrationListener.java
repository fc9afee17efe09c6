/*
 * Opens the quick calibration dialog when the tolerance button, wired in onCreate, is tapped.
 */
package net.bradelor.leveler;

import android.view.View;

class ShowCalibrationListener implements View.OnClickListener {

	final LevelerAct activity;

	ShowCalibrationListener(final LevelerAct activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showCalibrationDialog();
	}

}
