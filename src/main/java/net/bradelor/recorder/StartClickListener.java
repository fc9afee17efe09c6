/*
 * Click handler for the pause button that calls the fragment's startRecording, which applies its
 * own output-format and flag checks.
 */
package net.bradelor.recorder;

import android.view.View;

class StartClickListener implements View.OnClickListener {

	final RecorderFragment fragment;

	StartClickListener(RecorderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.startRecording();
	}

}
