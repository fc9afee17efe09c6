/*
 * Stand-in for Google Maps' GoogleMap (a map renderer is not rebuilt): it keeps the markers and
 * the camera position it is given, and its MapView draws them on a plain panel.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	final List<MarkerOptions> markers = new ArrayList<>();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0));
	private final MapView view;

	GoogleMap(MapView view) {
		this.view = view;
	}

	public void clear() {
		markers.clear();
		view.invalidate();
	}

	/**
	 * Returns nothing in this stub, unlike Google Maps, where addMarker returns the Marker it
	 * placed.
	 */
	public void addMarker(MarkerOptions options) {
		markers.add(options);
		view.invalidate();
	}

	/**
	 * Only the centre is kept in this stub; Google Maps' newLatLng update also keeps the current
	 * zoom, tilt and bearing.
	 */
	public void moveCamera(CameraUpdate update) {
		camera = new CameraPosition(update.target);
		view.invalidate();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}
}
