package net.bradelor.leveler;

import android.content.DialogInterface;

/**
 * Cancel handler for the calibration confirmation. The click only lets the dialog close, and
 * calibration stays as it was.
 */
class NoOpListener implements DialogInterface.OnClickListener {

	final LevelerAct activity;

	/**
	 * Instantiates a new no op listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	NoOpListener(final LevelerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Does nothing
	}
}
