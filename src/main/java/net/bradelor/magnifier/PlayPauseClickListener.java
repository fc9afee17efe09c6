/*
 * Switches the magnifier between playing and paused on each tap, using the activity's playing flag
 * as the shared state.
 */
package net.bradelor.magnifier;

import android.view.View;

import net.bradelor.R;

class PlayPauseClickListener implements View.OnClickListener{

	final MagnifierAct activity;
	
	PlayPauseClickListener(MagnifierAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Pausing hides captureView, while resuming registers previewCallback on the camera again.
		if(activity.playing){
			activity.pauseButton.setImageResource(R.drawable.pause_mir);
			activity.captureView.setVisibility(android.view.View.GONE);
			activity.playing = false;
		}else{
			activity.pauseButton.setImageResource(R.drawable.play_mir);
			activity.cam.setPreviewCallback(activity.previewCallback);
			activity.playing = true;
		}
		
	}

}
