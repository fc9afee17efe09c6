/*
 * Click listener that opens MagDetectorAct's single-choice mode dialog.
 */
package net.bradelor.magdetector;

import android.view.View;

/**
 * Opens the mode choice.
 */
class ModeClickListener implements View.OnClickListener {
	final MagDetectorAct activity;

	ModeClickListener(MagDetectorAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.showModeDialog();
	}
}
