/*
 * Callback that WheelView calls on a single tap, with the tapped index already wrapped when
 * cyclic.
 */
package net.bradelor.widget.adapters;

/**
 * Told of a tap on one of a wheel's rows, with the index of the item tapped.
 */
public interface WheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
