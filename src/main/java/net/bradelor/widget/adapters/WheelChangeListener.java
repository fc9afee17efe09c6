/*
 * Callback that WheelView's changeItem calls with the previous and the new current index.
 */
package net.bradelor.widget.adapters;

/**
 * Told of every change of a wheel's current item, programmatic ones too.
 */
public interface WheelChangeListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
