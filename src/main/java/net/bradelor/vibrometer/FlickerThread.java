/*
 * Background ticker that runs while the activity's flickerRunning flag stays true: it sleeps about
 * 15 ms, then sends an empty message to the activity's handler.
 */
package net.bradelor.vibrometer;

import android.util.Log;

class FlickerThread extends Thread
{
	final VibrometerAct activity;

	FlickerThread(VibrometerAct activity) {this.activity = activity;}

	public void run()
    {
        Log.i(VibrometerAct.TAG, "FlickerThread is run()");

        while(activity.flickerRunning){
            try
            {
            	// An interrupt only cuts this sleep short, and the loop continues until the flag
            	// turns false.
            	this.sleep(15);
            }
            catch (InterruptedException e){}

            activity.handler.sendMessage(activity.handler.obtainMessage());
        }
    }
}
