package net.bradelor.map;

import android.content.DialogInterface;
import android.location.Address;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class AddressPickListener implements DialogInterface.OnClickListener {
	final MapsAct activity;
	
	AddressPickListener(MapsAct act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's index into activity.addressList, which GeocodeListTask fills
		// before the dialog opens. The chosen place alone keeps a marker.
		Address place = activity.addressList.get(which);
		MapsAct.markerPosition = new LatLng(place.getLatitude(), place.getLongitude());
		MapsAct.markerOptions = new MarkerOptions().position(MapsAct.markerPosition).title(place.getAddressLine(0));
		MapsAct.map.clear();
		MapsAct.map.addMarker(MapsAct.markerOptions);
		MapsAct.map.moveCamera(CameraUpdateFactory.newLatLng(MapsAct.markerPosition));
	}
}
