/*
 * Handles numbered messages on the handler's thread by vibrating and, in the last seconds of a
 * countdown, playing a beep, using flags and counters on the shared background object.
 */
package net.bradelor.timer;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final Background background;
	
	CountdownHandler(Background background) {
		this.background = background;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (background.vibrationEnabled)
				background.vibrator.vibrate(500L);
		}
		else if (msg.what == 2) {
			if (background.ready) {
				// Clearing ready means message 2 vibrates once and does nothing more until ready
				// is set true again.
				background.ready = false;
				if (background.vibrationEnabled)
					background.vibrator.vibrate(500L);
			}
		}
		else if (msg.what == 3) {
			// Fires only while time remains and is under (initialLeftSound + 1) seconds; e.g. with
			// 3 it needs under 4000 ms. Each hit decrements the counter, so the window shrinks by
			// a second, and at 0 it stays silent.
			if (background.remainingMillis > 0 && background.remainingMillis < (background.initialLeftSound + 1) * 1000) {
				if (background.initialLeftSound != 0) {
					if (background.vibrationEnabled) {
						background.vibrator.vibrate(500);
					}
					if (background.soundEnabled) {
						background.soundPool.play(background.beepSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
					}
				}
				background.initialLeftSound--;
			}
		}
	}
}
