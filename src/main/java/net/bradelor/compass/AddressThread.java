/*
 * Looks up a street address for the activity's current latitude and longitude on a background
 * thread. It writes the first match and its formatted line back into the activity's fields. An
 * IOException is only logged and leaves the earlier address in place.
 */
package net.bradelor.compass;

import android.location.Address;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import net.bradelor.location.AddressFormatter;

class AddressThread extends Thread {

	final CompassAct activity;
	
	AddressThread(CompassAct activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Log.i(CompassAct.LOG_TAG, "GetAddressThread is run()");
		try {
			List<Address> list = activity.geocoder.getFromLocation(
					activity.latitude, activity.longitude, 1);
			if (list != null && !list.isEmpty()) {
				activity.address = list.get(0);
				activity.addressLine = (new AddressFormatter()).format(activity.address,
						AddressFormatter.defaultSamples);
			}
		} catch (IOException e) {
			Log.i(CompassAct.LOG_TAG, "IOException e");
		}
	}
}
