/*
 * On any message, redraws the current displayValue and recomputes sampleInterval from sensitivity,
 * which SampleThread reads for its next sleep.
 */
package net.bradelor.magdetector;

import android.os.Handler;
import android.os.Message;

class ReadingHandler extends Handler {
	
	final MagDetectorAct activity;
	
	ReadingHandler(MagDetectorAct act) {
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.updateDisplay(activity.displayValue);
		activity.sampleInterval = activity.calcSampleInterval(activity.sensitivity);
	}
}
