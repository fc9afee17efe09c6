/*
 * Plays one beep on a background thread: starts the activity's player, sleeps beepDuration, stops
 * it, then sends code 98 so StateHandler calls onBeepFinished.
 */
package net.bradelor.magdetector;

import android.os.Message;

import java.io.IOException;

class PlayerThread extends Thread {
	final MagDetectorAct activity;
	
	PlayerThread(MagDetectorAct act) {
		super();
		activity = act;
	}

	@Override
	public void run(){
		
		try{
			activity.player.start();
		}
		catch(IllegalStateException e){
			
		}
		
		try {
			Thread.sleep(MagDetectorAct.beepDuration);
			try {
				activity.player.stop();
			} catch (IllegalStateException e1) {
			}
			try {
				// prepare after stop returns the player to a state where the next start can play
				// again.
				activity.player.prepare();
			} catch (IllegalStateException e1) {
			} catch (IOException e1) {
			}
		} catch (InterruptedException e) {
		}
			
		Message m = new Message();
		m.what = 98;
		activity.stateHandler.sendMessage(m);
	} // end of run()
}
