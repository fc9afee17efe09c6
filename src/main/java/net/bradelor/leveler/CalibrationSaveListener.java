/*
 * Runs when OK is chosen in the calibration alert, taking the current smoothed pitch and roll as
 * the new zero point and storing them in the default shared preferences.
 */
package net.bradelor.leveler;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class CalibrationSaveListener implements DialogInterface.OnClickListener {

	final LevelerAct activity;

	/**
	 * Instantiates a new calibration save listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	CalibrationSaveListener(final LevelerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Offsets are cleared so the saved values alone define zero, and the view then shows pitch
		// minus calibPitch.
		activity.offsetPitch = 0;
		activity.offsetRoll = 0;
		activity.calibPitch = activity.pitch;
		activity.calibRoll = activity.roll;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		// These are the keys loadPreferences reads back on each resume.
		editor.putFloat("pref_leveler_cali_pitch", activity.calibPitch);
		editor.putFloat("pref_leveler_cali_roll", activity.calibRoll);
		// commit writes synchronously, so the values are stored before the activity can pause and
		// reload them.
		editor.commit();
	}

	
}
