/*
 * Click handler for the start button that switches between the fragment's two recording paths
 * through toggleRecording.
 */
package net.bradelor.recorder;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final RecorderFragment fragment;

	ToggleClickListener(RecorderFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.toggleRecording();
	}

}
