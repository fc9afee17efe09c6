/*
 * Calls applyFlashState on the main thread when a message arrives, printing any exception instead
 * of letting it propagate.
 */
package net.bradelor.flash;

import android.os.Handler;
import android.os.Message;

class FlashApplyHandler extends Handler {
	
	final FlashAct activity;
	
	FlashApplyHandler(FlashAct act) {
		this.activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			activity.applyFlashState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
