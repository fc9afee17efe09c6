/*
 * Freezes or resumes the mirror on click: the boolean returned by preview.takePicture() becomes
 * activity.playing and decides the look. While playing, the screen shows the pause icon, the white
 * overlay layout, normal padding and a non-fullscreen window. While paused, it shows the play
 * icon, hides the overlay, sets the solid background and goes fullscreen.
 */
package net.bradelor.mirror;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;

import net.bradelor.R;

class PlayPauseListener implements OnClickListener {
	
	MirrorAct activity;
	
	public PlayPauseListener(MirrorAct m) {
		activity = m;
	}

	
	public void onClick(View v) {
		
		activity.playing = activity.preview.takePicture();
		if(activity.playing){
			activity.playPauseButton.setImageResource(R.drawable.pause_mir);
			LinearLayout layoutForCarpet = (LinearLayout)activity.findViewById(R.id.mirror_whiteCarpetLayout);
			layoutForCarpet.setVisibility(View.VISIBLE);
			activity.lightButton.setPadding(4, 3, 4, 5);
			activity.playPauseButton.setPadding(4, 3, 4, 5);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}else{
			activity.playPauseButton.setImageResource(R.drawable.play_mir);
			LinearLayout layoutForCarpet = (LinearLayout)activity.findViewById(R.id.mirror_whiteCarpetLayout);
			// INVISIBLE hides the overlay but keeps its space, so neighbouring views keep their
			// places.
			layoutForCarpet.setVisibility(View.INVISIBLE);
			activity.mainLayout.setBackgroundColor(Color.parseColor("#598f85"));
			activity.lightButton.setPadding(4, 4, 4, 17);
			activity.playPauseButton.setPadding(4, 4, 4, 17);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
		
	}
}
