/*
 * Saves the mode picked in the mode dialog under "pref_converter_mode". For mode 0 it replaces
 * this screen with the wheel mode activity.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ModeDialogListener implements DialogInterface.OnClickListener {
	final UnitConverterActListMode activity;

	ModeDialogListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor preferenceEditor = preferences.edit();
		// Store the chosen mode
		preferenceEditor.putString("pref_converter_mode", String.valueOf(which));
		// commit writes synchronously, so the value is stored before this activity can finish
		// below.
		preferenceEditor.commit();
		// mode 0 switches to the wheel mode screen
		if (which == 0) {
			activity.startActivity(new Intent(activity,
					UnitConverterActWheelMode.class));
			// Finishing removes the list screen from the back stack; any other mode leaves the
			// current screen in place.
			activity.finish();
		}
	}
}
