/*
 * Stand-in for Google Maps' CameraPosition: where the map is centred.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
	public final LatLng target;

	/**
	 * Holds only the target, while Google Maps' CameraPosition also carries zoom, tilt and
	 * bearing.
	 */
	public CameraPosition(LatLng target) {
		this.target = target;
	}
}
