/*
 * Self-rescheduling tick that shows elapsed recording time on the fragment's timerHandler,
 * measured from the reference uptime the service stores through setPausedDuration, and repeats
 * about once a second.
 */
package net.bradelor.recorder;

import android.graphics.Color;
import android.os.SystemClock;
import android.util.Log;

class ElapsedTimeUpdater implements Runnable {

	final RecorderFragment fragment;

	ElapsedTimeUpdater(RecorderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		long start = fragment.recorder.getPausedDuration();
		Log.w("FragmentRecorder", "Start " + start);
		// For example, a reference of 10000 and an uptime of 75000 give 65000 ms, which is
		// formatted for display.
		long millis = SystemClock.uptimeMillis() - start;
		Log.w("FragmentRecorder", "millis " + millis);
		fragment.timeText.setText(RecordingInfo.formatDuration(millis));
		fragment.timeText.setTextColor(Color.WHITE);
		// start + millis equals the current uptime, so the next tick lands one second from now.
		fragment.timerHandler.postAtTime(this, start + millis + 1000);
	}
	
}
