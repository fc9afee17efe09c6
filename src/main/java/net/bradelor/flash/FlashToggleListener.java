/*
 * Handles the flash button: each click flips the activity's flashOn flag and reapplies the light
 * state. It then switches the button icon and shows an on or off toast to match the new value.
 */
package net.bradelor.flash;

import android.view.View;

import net.bradelor.R;

class FlashToggleListener implements View.OnClickListener {
	
	final FlashAct activity;
	
	FlashToggleListener(FlashAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(View view) {
		if (activity.flashOn) {
			activity.flashOn = !activity.flashOn;
			activity.applyFlashState();
			activity.flashButton.setImageResource(R.drawable.flash_main_off);
			activity.showToast(R.string.flash_toast_off);
		} else {
			activity.flashOn = !activity.flashOn;
			activity.applyFlashState();
			activity.flashButton.setImageResource(R.drawable.app_ic_flash);
			activity.showToast(R.string.flash_toast_on);
		}
	}
	
}
