/*
 * Sleeps one second off the main thread, then sends code 97 to the activity's stateHandler, where
 * StateHandler zeroes the reading and calls toggleMeasuring(false).
 */
package net.bradelor.magdetector;

import android.os.Message;

class DelayedStartThread extends Thread {
	final MagDetectorAct activity;
	
	DelayedStartThread(MagDetectorAct act) {
		super();
		activity = act;
	}

	@Override
	public void run(){
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {}
			
		Message m = new Message();
		m.what = 97;
		activity.stateHandler.sendMessage(m);
	} // end of run()
}
