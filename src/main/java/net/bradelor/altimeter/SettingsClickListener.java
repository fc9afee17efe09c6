/*
 * Accept button of the GPS dialog: opens the system location settings, marks the location as
 * confirmed and requests a fix right away; onResume checks GPS again on return.
 */
package net.bradelor.altimeter;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class SettingsClickListener implements View.OnClickListener{
	final AltimeterAct activity;
	SettingsClickListener(AltimeterAct act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
		activity.locationConfirmed = true;
		activity.requestLocation();		
	}
}
