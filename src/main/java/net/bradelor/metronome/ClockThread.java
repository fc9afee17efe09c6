package net.bradelor.metronome;

import android.util.Log;

/*
 * The thread that sends a tick message to the activity's handler
 * every interval until it is told to stop.
 */
 class ClockThread extends Thread {

	MetronomeAct activity;
	
	public ClockThread(MetronomeAct mainAct){
		activity = mainAct;
	}

	public void run() {
		Log.i( MetronomeAct.TAG, "ClockThread is run()" );
		// The loop polls until the start button sets stopClock, and each due tick is posted
		// through the activity's handler.
		while ( !activity.stopClock ) {
			// firstTick forces an immediate tick on start, regardless of lastTickTime.
			if ( System.currentTimeMillis() - activity.lastTickTime >= activity. tickInterval || activity.firstTick ) {

				activity. tickHandler.sendMessage( activity. tickHandler.obtainMessage() );
				// The time is taken after sending, so the next interval counts from this tick.
				activity. lastTickTime = System .currentTimeMillis();
				activity. firstTick = false;

			}//END OF if
		}//END OF while

	}// END OF run()

}// END OF ClockThread
