/*
 * Click handler for the stop button that ends the session through the fragment's stopRecording.
 */
package net.bradelor.recorder;

import android.view.View;

class StopClickListener implements View.OnClickListener {

	final RecorderFragment fragment;

	StopClickListener(RecorderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.stopRecording();
	}

}
