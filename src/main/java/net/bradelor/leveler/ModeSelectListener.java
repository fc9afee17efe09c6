/*
 * Applies a choice from the display-mode list: the tapped index is saved as the mode preference
 * and sent straight to the LevelView, which redraws.
 */
package net.bradelor.leveler;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ModeSelectListener implements DialogInterface.OnClickListener {

	final LevelerAct activity;

	/**
	 * Instantiates a new select listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	ModeSelectListener(final LevelerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		// which is the list position, so the second entry stores 1; loadPreferences turns any
		// value above 1 into 0 on the next resume.
		editor.putInt("pref_leveler_mode", which);
		editor.commit();
		activity.mode = which;
		activity.levelView.setMode(activity.mode);
		activity.levelView.invalidate();
	}
}
