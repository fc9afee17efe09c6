/*
 * Joins the Address parts picked by LocationSample values, in the given order, with ", " between
 * them.
 */
package net.bradelor.location;

import android.location.Address;

/**
 * Writes an address as one line from the parts that the samples name, in their order, leaving
 * out the parts that the address lacks.
 */
public class AddressFormatter {
	public static final LocationSample[] defaultSamples = { LocationSample.THOROUGHFARE,
			LocationSample.LOCALITY, LocationSample.ADMIN_AREA, LocationSample.COUNTRY };

	public String format(Address address, LocationSample[] samples) {
		StringBuilder line = new StringBuilder();
		for (LocationSample sample : samples) {
			String part = null;
			switch (sample) {
			case THOROUGHFARE:
				part = address.getThoroughfare();
				break;
			case LOCALITY:
				part = address.getLocality();
				break;
			case ADMIN_AREA:
				part = address.getAdminArea();
				break;
			case COUNTRY:
				part = address.getCountryName();
				break;
			}
			// Null and empty parts are skipped, and the separator goes only between kept parts:
			// "Main St", no locality, "Bavaria" and "Germany" give "Main St, Bavaria, Germany"; no
			// parts give "".
			if (part != null && !part.isEmpty()) {
				if (line.length() > 0)
					line.append(", ");
				line.append(part);
			}
		}
		return line.toString();
	}
}
