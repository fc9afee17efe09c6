/*
 * Handles each message posted to it, such as FlickerThread's ticks: unless the activity is paused,
 * it refreshes the activity and shows the smoothed values in the order index 1, 0, 2.
 */
package net.bradelor.vibrometer;

import android.os.Handler;
import android.os.Message;

class VibrometerHandler extends Handler
{
	final VibrometerAct activity;

	VibrometerHandler(VibrometerAct activity) {this.activity = activity;}

    public void handleMessage(Message msg)
    {
    	if (!(activity.paused)) {
    		activity.refresh(activity.refreshEnabled);
    		activity.showReadouts(activity.smoothedValues[1], activity.smoothedValues[0], activity.smoothedValues[2]);
        }
    }
}
