/*
 * Receives fixes from the location manager. It keeps the better of the new fix and lastLocation,
 * copies that fix's coordinates and altitude into the activity, refreshes the text and restarts
 * the dial animation. It registers for GPS updates again when a provider is turned on or off.
 */
package net.bradelor.altimeter;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

class LocationUpdateListener implements LocationListener{
	final AltimeterAct activity;
	LocationUpdateListener(AltimeterAct act){
		activity = act;
	}
	@Override
	public void onLocationChanged(Location location) {
		// A rejected fix still goes through the steps below, which read the kept lastLocation
		// again, so the values shown do not change.
		if(activity.isBetterLocation(location,activity.lastLocation)){
			activity.lastLocation = location;
		}

		// Saved before it is overwritten, so the dial animates from the old altitude to the new
		// one.
		activity.previousAltitude = activity.altitude;
		activity.latitude = activity.lastLocation.getLatitude();
		activity.longitude = activity.lastLocation.getLongitude();
		activity.altitude = activity.lastLocation.getAltitude();
		activity.updateDisplay();
		// Reset after the new altitude is stored, so the handler's next frames head toward it.
		activity.animationStep = 0;
		Log.i(AltimeterAct.TAG, "onLocationChanged()");
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		Log.i(AltimeterAct.TAG, "onProviderDisabled()");
		// Both provider callbacks register for GPS updates with the same listener.
		activity.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, activity.locationListener);
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.i(AltimeterAct.TAG, "onProviderEnabled()");
		activity.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, activity.locationListener);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i(AltimeterAct.TAG, "Location Provider onStatusChanged = " + provider);
	}
}
