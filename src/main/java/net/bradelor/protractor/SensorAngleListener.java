/*
 * Turns each accelerometer reading into the two angles the protractor view shows in sensor mode,
 * writes them straight into that view's fields and asks it to redraw; readings are ignored while
 * the view is locked.
 */
package net.bradelor.protractor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorAngleListener implements SensorEventListener {
	
	final ProtractorView owner;
	
	SensorAngleListener(ProtractorView owner){
		this.owner = owner;
		}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
    	// Currently not being used.
	    }

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Getting gravity sensor values (Acceleration due to gravity)
		if(!owner.locked){
			owner.sensorValues = event.values;
			owner.sensorX = owner.sensorValues[0];
			owner.sensorY = owner.sensorValues[1];
			owner.sensorZ = owner.sensorValues[2];
			
			// Make gravity array with the normalized values
			float[] gravity = new float[3];
			float vectorLength = (float) Math.sqrt(owner.sensorX * owner.sensorX + owner.sensorY * owner.sensorY + owner.sensorZ * owner.sensorZ);
			gravity[0] = owner.sensorX / vectorLength;
			gravity[1] = owner.sensorY / vectorLength;
			gravity[2] = owner.sensorZ / vectorLength;
			
			// Getting verticality and rotation angles
			owner.verticalityAngle = 90 - Math.round(Math.toDegrees(Math.acos(gravity[2])));
			// Rotation is atan2(x, y) in whole degrees, mirrored about 90 and then clamped to
			// -90..90; e.g. x equal to y gives 45.
			owner.sensorRotation = -Math.round(Math.toDegrees(Math.atan2(gravity[0], gravity[1]))) + 90;
			if(owner.sensorRotation > 90) { owner.sensorRotation = 90; }
			if(owner.sensorRotation < -90) { owner.sensorRotation = -90; }
			
			// Redraw everything
			owner.invalidate();
			}
	    }

	}
