/*
 * Runs on the main thread and handles the two message kinds posted by the tick threads: 0 moves
 * the dial one animation frame toward the latest altitude, and 1 appends the current altitude to
 * the graph history and redraws the graph.
 */
package net.bradelor.altimeter;

import android.os.Handler;
import android.os.Message;

class AltitudeHandler extends Handler{
	final AltimeterAct activity;
	AltitudeHandler(AltimeterAct act){
		activity = act;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Linear steps from previousAltitude to altitude over 30 frames. Example: from 100 to
			// 130 at step 15 gives 115. Once step 30 is drawn, the dial stays still until the next
			// fix resets the step.
			if (activity.animationStep <= 30) {
				activity.dialView.setAltitude((float)(activity.previousAltitude  + (activity.animationStep * (activity.altitude-activity.previousAltitude )/30.0)));
				activity.dialView.invalidate();
				activity.animationStep++;
			}
			break;
		case 1:
			// Removing before adding keeps at most 301 samples: at one sample a second, about five
			// minutes.
			if (activity.altitudeHistory.size()>300) { // 5 min
				activity.altitudeHistory.remove(0);
			}
			activity.altitudeHistory.add((float)activity.altitude);
			activity.graphView.setGraphData(activity.altitudeHistory);
			activity.graphView.invalidate();
			break;
		default:
			break;
		}
	}
}
