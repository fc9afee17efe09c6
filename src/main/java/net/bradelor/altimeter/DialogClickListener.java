/*
 * Handles both buttons of AltimeterAct's dialogs. The action is chosen by the dialog id given at
 * construction and by which button was pressed.
 */
package net.bradelor.altimeter;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Buttons of the dialogs that AltimeterAct.onCreateDialog builds.
 */
class DialogClickListener implements DialogInterface.OnClickListener{
	final AltimeterAct activity;
	private final int dialogId;
	DialogClickListener(AltimeterAct act, int id){
		activity = act;
		dialogId = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The negative button closes the activity only for dialog 1. For any other id it does
		// nothing.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			if (dialogId == 1) {
				activity.finish();
			}
		} else if (dialogId == 0) {
			activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		} else {
			activity.locationConfirmed = true;
			activity.requestLocation();
		}
	}
}
