/*
 * Posts message 0 to the activity's handler every 32 ms, about 31 times a second, until
 * stopRunning is called, so a full 30-step dial animation takes about one second.
 */
package net.bradelor.altimeter;

import android.os.Message;

class DialTickThread extends Thread {
	final AltimeterAct activity;
	private boolean running = true;

	DialTickThread(AltimeterAct act){
		activity = act;
	}
	public void stopRunning() {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 0;
			activity.handler.sendMessage(msg);
			
			try {
				sleep(32);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
