/*
 * Runs each flicker tick on the main thread, normally flipping torchOn and reapplying the light.
 * After the surface is lost it forces torchOn to true instead, and ticks outside flicker mode do
 * nothing.
 */
package net.bradelor.flash;

import android.os.Handler;
import android.os.Message;

class FlickerHandler extends Handler {
	
	final FlashAct activity;
	
	FlickerHandler (FlashAct act) {
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.surfaceLost) {
			if (activity.flickerMode) {
				activity.torchOn = true;
				activity.applyFlashState();
			}
		} else {
			if (activity.flickerMode) {
				activity.torchOn = !activity.torchOn;
				activity.applyFlashState();
			}
		}
	}

}
