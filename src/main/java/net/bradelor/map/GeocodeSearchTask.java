/*
 * Geocodes a place name in the background with a Geocoder built on MapsAct.context, asking for at
 * most three matches. On the main thread it then clears the map, marks each match with its first
 * address line and country, and centres the camera on the first. No picker dialog is shown. An
 * IOException is printed and leaves the list null, so the map ends cleared with no markers.
 */
package net.bradelor.map;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;

import java.io.IOException;
import java.util.List;

class GeocodeSearchTask extends AsyncTask<String, Integer, List> {
	protected List geocode(String... locationName) {
		Geocoder geocoder = new Geocoder(MapsAct.context);
		List<Address> addresses = null;
		try {
			// Only the first name is used; 3 caps the results.
			addresses = geocoder.getFromLocationName(locationName[0], 3);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return addresses;
	}
	
	protected void showAddresses(List results) {
		final List<Address> addresses = results;
		if (addresses != null) {
			int totalnum = addresses.size();
		}
		MapsAct.map.clear();
		
		if (addresses != null) {
			for(int i = 0; i < addresses.size(); i++) {
				Address loc = addresses.get(i);
				MapsAct.markerPosition = new LatLng(
						loc.getLatitude(), loc.getLongitude());
				// An address with no line (max line index -1) gives an empty name, so the label is
				// just the country.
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
				
				// The camera follows the first match only.
				if (i == 0) MapsAct.map
						.moveCamera(CameraUpdateFactory.newLatLng(MapsAct.markerPosition));
			}
		}
	}
	
	@Override
	protected List doInBackground(String... locationName) {
		return geocode(locationName);
	}
	
	@Override
    protected void onPostExecute(List addresses) {
		showAddresses(addresses);
	}
}
