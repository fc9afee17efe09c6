/*
 * Immutable pairing of a display label with a map position; both fields are final and public.
 */
package net.bradelor.map;

import com.google.android.gms.maps.model.LatLng;

public class PlaceMarker {

  public final String label;
  public final LatLng position;

  public PlaceMarker(String label, LatLng position) {
    this.label = label;
    this.position = position;
  }
}
