/*
 * Receives readings through the legacy SensorListener callback, copies the first three values and
 * their computed magnitude into the activity's fields, then calls onSensorUpdate so the activity
 * can react.
 */
package net.bradelor.magdetector;

import android.hardware.SensorListener;

class MagSensorListener implements SensorListener {
	final MagDetectorAct activity;
	
	MagSensorListener(MagDetectorAct act) {
		activity = act;
	}

	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {
	}
	
	@Override
	public void onSensorChanged(int sensor, float[] values) {
		// get raw data value
		activity.rawX = values[0];
		activity.rawY = values[1];
		activity.rawZ = values[2];
		
		activity.magnitude = MagDetectorAct.calcMagnitude(activity.rawX, activity.rawY, activity.rawZ);
		
		activity.onSensorUpdate(sensor);
	}
}
