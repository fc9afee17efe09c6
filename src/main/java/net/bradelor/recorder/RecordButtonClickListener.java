/*
 * Click handler for the large record button: when the service reports isPausedState it calls the
 * fragment's startRecording, otherwise toggleRecording.
 */
package net.bradelor.recorder;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {
	final RecorderFragment fragment;

	RecordButtonClickListener(RecorderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (fragment.recorder.isPausedState()) {
			fragment.startRecording();
		} else {
			fragment.toggleRecording();
		}
	}

}
