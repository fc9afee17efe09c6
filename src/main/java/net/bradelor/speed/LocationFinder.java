/*
 * Reads only cached fixes from the system LocationManager.
 */
package net.bradelor.speed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the last fix that a location provider knows, for the address lookup.
 */
public class LocationFinder {
	private final LocationManager locationManager;

	public LocationFinder(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Null when the provider is off or has no fix yet.
	 */
	public Location getLocation(String provider) {
		if (!locationManager.isProviderEnabled(provider))
			return null;
		// Asks the provider for no new fix, so the returned location can be of any age.
		return locationManager.getLastKnownLocation(provider);
	}
}
