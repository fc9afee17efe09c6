package net.bradelor.magnifier;

import android.view.View;

import net.bradelor.R;

class BulbClickListener implements View.OnClickListener{

	final MagnifierAct activity;
	
	BulbClickListener(MagnifierAct activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Both branches pass the pre-tap torchOn to toggleFlash; only the icon chosen afterwards
		// differs.
		if(activity.torchOn){
			activity.torchOn = activity.toggleFlash(activity.torchOn);
			activity.flashButton.setImageResource(R.drawable.light_bulb);
			
		}else{
			activity.torchOn = activity.toggleFlash(activity.torchOn);
			activity.flashButton.setImageResource(R.drawable.light_bulb_on);
		}
	}

}
