/*
 * Binder callbacks for RecorderFragment. On connect they store the ServiceRecord and rebuild the
 * fragment's buttons, timer, name and format text from the service's current session, so a
 * recreated screen shows a recording already underway. On disconnect they drop the reference.
 */
package net.bradelor.recorder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import net.bradelor.R;

class RecorderServiceConnection implements ServiceConnection {

	final RecorderFragment fragment;

	RecorderServiceConnection(RecorderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {

		fragment.recorder = ((RecorderBinder) service).getRecord();
		// Clears the service's paused flag before its state is read below.
		fragment.recorder.setPaused(false);

		// isPausedState restores the red-icon layout with live updates; isRecording restores the
		// yellow layout without starting the updaters.
		if (fragment.recorder.isPausedState()) {

			fragment.recordButton.setImageResource(R.drawable.mic_untouch_red);
			fragment.scheduleUpdates(0);
			fragment.startButton.setEnabled(false);
			fragment.stopButton.setEnabled(true);
			if (fragment.recorder.getOutputFormat() == -1) {
				fragment.pauseButton.setEnabled(true);
			} else {
				fragment.pauseButton.setEnabled(false);
			}
		} else if (fragment.recorder.isRecording()) {

			fragment.recordButton.setImageResource(R.drawable.mic_untouch_yellow);
			fragment.startButton.setEnabled(true);
			fragment.pauseButton.setEnabled(false);
			fragment.stopButton.setEnabled(true);
		}

		if (fragment.recorder.isPausedState() || fragment.recorder.isRecording()) {
			// Mirroring isRecording keeps toggleRecording branching the same way it did before the
			// screen was recreated.
			fragment.recording = fragment.recorder.isRecording();
			fragment.timeText.setText(fragment.recorder.getElapsedTime());
			fragment.nameText.setText(fragment.recorder.getRecordingName());
			fragment.activity.updatePlayerTitle(fragment.recorder.getRecordingName());
		}

		fragment.infoText.setText(fragment.recorder.getOutputFormatName());
		fragment.bound = true;
		Log.v("logg", "Service connected");
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// getRecordingName and onResume check for this null.
		fragment.recorder = null;
		fragment.bound = false;
		Log.v("logg", "Service disconnected");
	}
}
