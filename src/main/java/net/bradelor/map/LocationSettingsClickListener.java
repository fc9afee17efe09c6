/*
 * Opens the system location-source settings screen, started from the owning activity, each time
 * the attached view is clicked.
 */
package net.bradelor.map;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {
	final MapsAct activity;
	
	LocationSettingsClickListener(MapsAct act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
