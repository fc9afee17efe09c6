/*
 * On each message, only in mode 0, plays vibratePattern once (repeat index -1) when vibration is
 * on and a vibrator is present.
 */
package net.bradelor.magdetector;

import android.os.Handler;
import android.os.Message;

class VibrateHandler extends Handler {
	final MagDetectorAct activity;
	
	VibrateHandler(MagDetectorAct act) {
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.mode == 0) {
			if (activity.soundOn) {
			}
			
			if (activity.vibrationOn && activity.vibrator != null) {
				activity.vibrator.vibrate(MagDetectorAct.vibratePattern, -1);
			}
		}
	}

}
