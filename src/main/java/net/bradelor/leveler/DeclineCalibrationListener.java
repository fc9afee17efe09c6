/*
 * Handles the decline button of the calibration dialog: it closes the dialog and shows a short
 * toast, leaving offsets and calibration unchanged.
 */
package net.bradelor.leveler;

import android.view.View;
import android.widget.Toast;

class DeclineCalibrationListener implements View.OnClickListener {

	final LevelerAct activity;

	DeclineCalibrationListener(final LevelerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.calibrationDialog.dismiss();
		Toast.makeText(activity, "Cancelled", Toast.LENGTH_SHORT).show();
	}
}
