package net.bradelor.compass;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

import net.bradelor.location.AddressFormatter;

/**
 * Receives location fixes for CompassAct. A fix replaces the activity's stored best location only
 * when isBetterLocation accepts it. The stored best fix is then copied into the coordinate fields,
 * the text is refreshed, and the magnetic declination for that place and the current time is
 * handed to the compass view. When a provider is turned on or off, updates are requested again
 * from whichever provider chooseProvider now picks.
 */
class CompassLocationListener implements LocationListener {

	final CompassAct activity;

	CompassLocationListener(CompassAct activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(Location location) {
		
		// An accepted fix also starts an address lookup through onGpsFix.
		if (activity.isBetterLocation(location, activity.location)) {

			activity.location = location;
			activity.onGpsFix(AddressFormatter.defaultSamples);

		}
		// The stored location is never null here: if it was null, isBetterLocation returns true
		// and the line above fills it. A rejected fix still refreshes the text, using the older
		// best fix.
		activity.accuracy = activity.location.getAccuracy();
		activity.latitude = activity.location.getLatitude();
		activity.longitude = activity.location.getLongitude();
		activity.altitude = activity.location.getAltitude();
		
		activity.updateInfoViews();
		// GeomagneticField gives the declination at this position and moment in degrees, positive
		// east; updateBearing adds it in mode 3.
		GeomagneticField geomagneticField = new GeomagneticField(
				(float) activity.latitude, (float) activity.longitude,
				(float) activity.altitude, Calendar.getInstance()
						.getTimeInMillis());
		activity.declination = geomagneticField.getDeclination();
		activity.compassView.setDeclination(activity.declination);
		Log.i(CompassAct.LOG_TAG, "onLocationChanged()");
		
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.i(CompassAct.LOG_TAG, "onProviderDisabled()");
		activity.locationManager.requestLocationUpdates(activity.chooseProvider(activity.locationManager), 0L, 0.0F, activity.locationListener);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.i(CompassAct.LOG_TAG, "onProviderEnabled()");
		activity.locationManager.requestLocationUpdates(activity.chooseProvider(activity.locationManager), 0L, 0.0F, activity.locationListener);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i(CompassAct.LOG_TAG, "Location Provider onStatusChanged = " + provider);
	}

}
