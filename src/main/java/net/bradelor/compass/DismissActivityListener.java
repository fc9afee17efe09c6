package net.bradelor.compass;

import android.view.View;

/**
 * Decline button of the GPS dialog: closes the dialog and finishes the compass activity.
 */
class DismissActivityListener implements View.OnClickListener {
	final CompassAct activity;

	DismissActivityListener(CompassAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.gpsDialog.dismiss();
		activity.finish();
	}
}
