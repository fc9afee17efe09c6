/*
 * Callback pair that WheelView calls once when its scrolling flag turns on and once when it turns
 * off.
 */
package net.bradelor.widget.adapters;

/**
 * Told when a wheel starts to turn (drag, fling or animated move) and when it has come to rest
 * on an item.
 */
public interface WheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
