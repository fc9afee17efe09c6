/*
 * Geocodes a place name off the main thread, capped at MapsAct.maxResults, then on the main thread
 * clears the map, adds one marker per address titled with its first line and country, and centres
 * on the first. When more than one address comes back, the list goes to activity.addressList and
 * dialog 3 opens so the user can pick one. An IOException gives null, which leaves the map empty.
 */
package net.bradelor.map;

import android.location.Address;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class GeocodeListTask extends AsyncTask<String, Integer, ArrayList> {
	
	final MapsAct activity;
	
	GeocodeListTask(MapsAct act) {
		activity = act;
	}
	
	protected ArrayList geocode(String... locationName) {
		List<Address> addresses = null;
		try {
			// Only locationName[0] is queried.
			addresses = activity.geocoder.getFromLocationName(locationName[0], MapsAct.maxResults);
		} catch (IOException e) {
			e.printStackTrace();
			addresses = null;
		}
		return (ArrayList) addresses;
	}
	
	protected void showResults(ArrayList results) {
		final ArrayList<Address> addresses = results;
		if (addresses != null) {
			int totalnum = addresses.size();
		}
		// The map is cleared even on a null result.
		MapsAct.map.clear();
        /* move cam to first marker */
		if (addresses != null) {
			for(int i = 0; i < addresses.size(); i++) {
				Address loc = (Address) addresses.get(i);
				MapsAct.markerPosition = new LatLng(
						loc.getLatitude(), 
						loc.getLongitude());
				// Addresses with no address line get an empty name, leaving just the country in the
				// label.
				String  addrName = loc.getMaxAddressLineIndex() >= 0 
							? loc.getAddressLine(0) : "";
				String addrInfo = String.format(
						"%s %s", 
						addrName,
						loc.getCountryName());
				MapsAct.markerOptions = new MarkerOptions();
				MapsAct.markerOptions.position(MapsAct.markerPosition);
				MapsAct.markerOptions.title(addrInfo);
				MapsAct.map.addMarker(MapsAct.markerOptions);
				
				// Only the first address pans the camera.
				if (i == 0) MapsAct.map.moveCamera(CameraUpdateFactory.newLatLng(MapsAct.markerPosition));
			}
		}
		
		// One match needs no picker, so only two or more open the dialog.
		if (addresses != null && addresses.size() > 1) {
			/* show list only if size > 1 */
			activity.addressList = addresses;
			activity.showDialog(3);
		}
	}
	
	@Override
	protected ArrayList doInBackground(String... locationName) {
		return geocode(locationName);
	}
	
	@Override
    protected void onPostExecute(ArrayList addresses) {
		showResults(addresses);
	}
}
