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
		// Both branches pass the pre-tap lightOn to switchLight; only the icon chosen afterwards
		// differs.
		if(activity.lightOn){
			MagnifierAct.applyLight(activity, activity.switchLight(activity.lightOn));
			activity.lightButton.setImageResource(R.drawable.light_bulb);
			
		}else{
			MagnifierAct.applyLight(activity, activity.switchLight(activity.lightOn));
			activity.lightButton.setImageResource(R.drawable.light_bulb_on);
		}
	}

}
