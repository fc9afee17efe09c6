/*
 * Click handler that records on the activity whether the GPS provider is enabled and then opens
 * the system location source settings screen.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

class GpsClickListener implements View.OnClickListener {
	final BattAct activity;

	GpsClickListener(BattAct a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.gpsEnabled = activity.locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("setOnClickListener gps_enabled", activity.gpsEnabled + "");

		// Both branches open the same settings screen; only the request code differs, 0 when GPS
		// was on and 1 when it was off.
		if (activity.gpsEnabled) {
			Intent gpsSettings = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivityForResult(gpsSettings, 0);
		} else {
			Intent gpsSettings = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			activity.startActivityForResult(gpsSettings, 1);
		}

	}

}
