/*
 * Vibrates alertVibrator for one second and sleeps that second so the message follows the
 * vibration, then sends code 99 for StateHandler's onVibrationFinished.
 */
package net.bradelor.magdetector;

import android.os.Message;

class VibrateDelayThread extends Thread {
	final MagDetectorAct activity;
	
	VibrateDelayThread(MagDetectorAct act) {
		super();
		activity = act;
	}

	@Override
	public void run(){
		try {
			activity.alertVibrator.vibrate(1000);
			Thread.sleep(1000);
		} catch (InterruptedException e) {}
			
		Message m = new Message();
		m.what = 99;
		activity.stateHandler.sendMessage(m);
	} // end of run()
}
