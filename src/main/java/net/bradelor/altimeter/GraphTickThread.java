/*
 * Posts message 1 to the activity's handler once a second until stopRunning is called, so the
 * graph gains one altitude sample per second.
 */
package net.bradelor.altimeter;

import android.os.Message;

class GraphTickThread extends Thread{
	final AltimeterAct activity;
	private boolean running = true;

	GraphTickThread(AltimeterAct act){
		activity = act;
	}

	public void stopRunning() {
		running = false;
	}

	@Override
	public void run() {
		while (running) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 1;
			activity.handler.sendMessage(msg);

			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
