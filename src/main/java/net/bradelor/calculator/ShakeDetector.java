/*
 * Sensor listener that reports a shake to its ShakeListener when three large jumps in summed
 * acceleration arrive in quick succession. Each counted jump must come less than 200 ms after the
 * one before, and the third must land less than 400 ms after the first; a slower jump resets all
 * state. setListener must be called before a shake is detected, because onShake is called on the
 * stored listener.
 */
package net.bradelor.calculator;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class ShakeDetector implements SensorEventListener {
	private long firstShakeTime = 0;
	private int shakeCount = 0;
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;
	private long windowStart;
	private ShakeListener listener;

	private void reset() {
		firstShakeTime = 0;
		shakeCount = 0;
		windowStart = 0;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		float newX = event.values[0];
		float newY = event.values[1];
		float newZ = event.values[2];
		// The three axes are added together, not combined as a vector length; for example,
		// readings of 3, 4 and 9 give 16.
		float magnitude = newX + newY + newZ;
		float deltaMag = Math.abs(magnitude - lastX - lastY - lastZ);
		// Smaller changes are ignored and leave both the timing and the baseline unchanged.
		if (deltaMag > 10) {
			long currentTime = System.currentTimeMillis();
			if (firstShakeTime == 0) {
				firstShakeTime = currentTime;
				windowStart = currentTime;
			}
			// The first jump always passes, because windowStart has just been set to currentTime.
			if (currentTime - windowStart < 200) {
				windowStart = currentTime;
				shakeCount++;
				// Only counted jumps update the baseline, so the next jump is measured against the
				// last counted reading.
				lastX = newX;
				lastY = newY;
				lastZ = newZ;
				if (shakeCount >= 3
						&& currentTime - firstShakeTime < 400) {
					listener.onShake();
					// Clears everything after firing, so a further shake needs three new jumps.
					reset();
				}
			} else reset();
		}
	}
}
