/*
 * Toggles the mirror's light mode on click, but only while the preview is playing. With the light
 * on, the button layout, action bar and main layout become fully transparent so the overlay's
 * white field shows, and the window goes fullscreen. With the light off, the solid background
 * colors and the normal window come back. The overlay is redrawn at the end because its onDraw
 * reads lightOn.
 */
package net.bradelor.mirror;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Toast;

import net.bradelor.R;

class LightToggleListener implements OnClickListener {
	
	MirrorAct activity;
	
	public LightToggleListener(MirrorAct mainAct){
		activity = mainAct;
	}

	
	public void onClick(View v) {
		if(activity.playing){
			activity.lightOn = !activity.lightOn;
			if(activity.lightOn){
				activity.lightButton.setImageResource(R.drawable.light_bulb_on);
				activity.buttonsLayout.setBackgroundColor(Color.parseColor("#00000000"));
				activity.actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
				activity.mainLayout.setBackgroundColor(Color.parseColor("#00000000"));
				Toast.makeText(activity.getBaseContext(), R.string.come_close, Toast.LENGTH_SHORT).show();
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// Bottom padding grows from 5 to 17 in fullscreen, the same values
				// PlayPauseListener uses.
				activity.lightButton.setPadding(4, 4, 4, 17);
				activity.playPauseButton.setPadding(4, 4, 4, 17);
			}else{
				activity.lightButton.setImageResource(R.drawable.light_bulb);
				activity.buttonsLayout.setBackgroundColor(Color.parseColor("#598f85"));
				// An alpha of 0x10 over the same color keeps the action bar mostly see-through.
				activity.actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#10598f85")));
				activity.mainLayout.setBackgroundColor(Color.parseColor("#598f85"));
				activity.lightButton.setPadding(4, 3, 4, 5);
				activity.playPauseButton.setPadding(4, 3, 4, 5);
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			}
			activity.overlay.invalidate();
		}
		
	}
}
