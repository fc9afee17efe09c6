/*
 * Handles the accept button of the quick calibration dialog by zeroing the level at the current
 * orientation for this session, then closing the dialog.
 */
package net.bradelor.leveler;

import android.view.View;
import android.widget.Toast;

class AcceptCalibrationListener implements View.OnClickListener {

	final LevelerAct activity;

	AcceptCalibrationListener(final LevelerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		// With this offset the shown pitch becomes the new pitch minus the pitch at acceptance, so
		// accepting at 4 makes a later 4 show 0; offsets are not saved.
		activity.offsetPitch = activity.pitch - activity.calibPitch;
		activity.offsetRoll = activity.roll - activity.calibRoll;
		activity.calibrationDialog.dismiss();
		Toast.makeText(activity, "Successfully Calibrated.", Toast.LENGTH_SHORT).show();
	}

	
}
