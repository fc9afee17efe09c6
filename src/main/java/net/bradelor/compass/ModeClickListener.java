package net.bradelor.compass;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Applies a choice from the mode list dialog: the list index becomes the mode and is pushed to
 * both views. Modes 0 to 3 hide the preview and free the camera, and refreshMode then sets up the
 * chosen mode. The choice is saved and the dial is redrawn.
 */
class ModeClickListener implements DialogInterface.OnClickListener {
	final CompassAct activity;

	ModeClickListener(CompassAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {

		activity.mode = item;

		activity.compassView.setMode(activity.mode);
		activity.directionView.setMode(activity.mode);

		// Mode 4 skips the release, so refreshMode can show the preview and reopen the camera.
		switch (activity.mode) {
		case 0:
		case 1:
		case 2:
		case 3:
			activity.canReset = false;
			activity.previewView.setVisibility(View.GONE);
			activity.releaseCamera();
			break;
		}

		activity.refreshMode();

		// Save mode to the preferences.
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(activity).edit();
		// Saved as a string because CompassAct.onResume reads it back with Integer.parseInt.
		editor.putString("pref_compass_mode", String.valueOf(item));
		editor.commit();

		// Redraw compass visuals.
		activity.updateBearing(0, 0, 0);
	}
}
