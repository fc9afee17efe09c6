package net.bradelor.map;

import android.content.DialogInterface;

class AddressPickListener implements DialogInterface.OnClickListener {
	final MapsAct activity;
	
	AddressPickListener(MapsAct act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's index into activity.addressList, which GeocodeListTask fills
		// before the dialog opens.
		activity.addressList.get(which);
	}
}
