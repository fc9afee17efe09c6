package net.bradelor.compass;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Accept button of the GPS dialog: opens the system location settings. CompassAct.onResume checks
 * GPS again when the user returns.
 */
class LocationSettingsListener implements View.OnClickListener {
	final CompassAct activity;

	LocationSettingsListener(CompassAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
