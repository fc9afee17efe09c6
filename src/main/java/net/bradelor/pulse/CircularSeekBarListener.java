package net.bradelor.pulse;

/**
 * Receives progress and touch tracking events from a {@link CircularSeekBar}.
 */
public interface CircularSeekBarListener {

	/**
	 * Notification that the progress level has changed. 
	 * 
	 * @param circularSeekBar The CircularSeekBar whose progress has changed
	 * @param progress The current progress level.
	 * @param fromUser True if the progress change was initiated by the user. 
	 */
	void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

	/**
	 * Notification that the user has started a touch gesture.
	 * @param circularSeekBar The CircularSeekBar in which the touch gesture began
	 */
	void onStartTracking(CircularSeekBar circularSeekBar);

	/**
	 * Notification that the user has finished a touch gesture.
	 * @param circularSeekBar The CircularSeekBar in which the touch gesture began
	 */
	void onStopTracking(CircularSeekBar circularSeekBar);
}
