/*
 * Resolves a LatLng to one address label in the background and, on the main thread, shows it under
 * the activity's location text. The label reads "line, locality, area country"; a missing address
 * line leaves that part empty. No result or any exception yields a null PlaceMarker, which
 * showAddress ignores.
 */
package net.bradelor.map;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Locale;

public class ReverseGeocodeTask extends AsyncTask<LatLng, Void, PlaceMarker> {
	final MapsAct activity;
	Context context;
	
	public ReverseGeocodeTask(MapsAct act, Context context) {
		activity = act;
		this.context = context;
	}
	
	protected PlaceMarker reverseGeocode(LatLng... latlons) {
		LatLng location = latlons[0];	
		PlaceMarker marker = null;
		
        try {	
            // Labels use the device's default locale.
            Geocoder gc = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
            // Asks for a single match and uses only that one.
            List<Address> addresses = gc.getFromLocation(location.latitude, location.longitude, 1);

            if (addresses != null && addresses.size() > 0) {
                Address addr = addresses.get(0);
                String addrName = addr.getMaxAddressLineIndex() >= 0
                        ? addr.getAddressLine(0) : "";
                String addrInfo = String.format(
                        "%s, %s, %s %s",
                        addrName,
                        addr.getLocality(),
                        addr.getAdminArea(),
                        addr.getCountryName());
                marker = new PlaceMarker(addrInfo, location);
            } else marker = null;
        } catch (Exception e) {
            marker = null;
        }
		
		return marker;
	}
	
	protected void showAddress(PlaceMarker marker) {
		// The exact coordinate match drops a result whose position is no longer
		// activity.currentPosition, so a late lookup leaves a newer address alone.
		if (marker != null && activity.currentPosition != null && marker.label != null
				&& marker.position.latitude == activity.currentPosition.latitude
				&& marker.position.longitude == activity.currentPosition.longitude) {
			activity.currentAddress = marker.label;
			// Location text and address go on separate lines.
			activity.infoText.setText(activity.locationText + "\n" + activity.currentAddress);
		}			
	}
	
	@Override
	protected PlaceMarker doInBackground(LatLng... latlons) {
		return reverseGeocode(latlons);
	}
	
	@Override
    protected void onPostExecute(PlaceMarker marker) {
		showAddress(marker);
	}
}
