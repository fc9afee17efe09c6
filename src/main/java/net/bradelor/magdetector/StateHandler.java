/*
 * Dispatches timer completions by message code: 98 after PlayerThread's beep, 99 after
 * VibrateDelayThread's vibration, and 97 after DelayedStartThread's delay, which zeroes the
 * reading, sets direction to 1 and calls toggleMeasuring(false).
 */
package net.bradelor.magdetector;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {
	final MagDetectorAct activity;
	
	StateHandler(MagDetectorAct act) {
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message m){
		switch(m.what){
		case 98:
			// pause of beep
			activity.onBeepFinished();
			break;
		case 99:
			// Pause of vibration
			activity.onVibrationFinished();
			break;
		case 97:
			// reset & start
			activity.setZeroPoint(0.0f);
			MagDetectorAct.direction = 1;
			activity.toggleMeasuring(false);
			
			break;
	
		default:
			break;
		}
		
		super.handleMessage(m);
	}
}
