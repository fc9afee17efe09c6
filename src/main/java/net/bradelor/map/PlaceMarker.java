package net.bradelor.map;

/**
 * Pairs a label with a position; both fields are final and set once.
 */
public class PlaceMarker {

  public final String label;
  public final com.google.android.gms.maps.b.k position;

  public PlaceMarker(String label, com.google.android.gms.maps.b.k position) {
    this.label = label;
    this.position = position;
  }
}
