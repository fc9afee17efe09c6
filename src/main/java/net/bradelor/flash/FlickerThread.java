/*
 * Background timer for flicker mode: it sleeps flickerInterval ms and posts to flickerHandler when
 * flicker mode is on. It repeats until flickerRunning turns false, and interrupts are ignored.
 */
package net.bradelor.flash;

import android.util.Log;

class FlickerThread extends Thread {
	
	final FlashAct activity;
	
	FlickerThread(FlashAct act) {
		this.activity = act;
	}
	
	@Override
	public void run() {
		Log.i(FlashAct.TAG, "FlickerThread is run()");
		while (activity.flickerRunning) {
			try {
				Thread.sleep(activity.flickerInterval);
			} catch (InterruptedException e) {
			}
			if (activity.flickerMode) {
				activity.flickerHandler.sendMessage(activity.flickerHandler
						.obtainMessage());
			}
		}
	}

}
