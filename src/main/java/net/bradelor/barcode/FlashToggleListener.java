/*
 * Toggles the scanner torch on each click: it flips the activity's flashOn field, swaps the button
 * to the matching bulb image, and switches the torch through the activity's camera manager.
 */
package net.bradelor.barcode;

import android.view.View;

import net.bradelor.R;

class FlashToggleListener implements View.OnClickListener {

	final BarcodeCaptureAct activity;

	FlashToggleListener(BarcodeCaptureAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		if (activity.flashOn) {
			activity.flashOn = false;
			activity.flashButton.setImageResource(R.drawable.light_bulb_code);
			activity.turnFlashOff();
		} else {
			activity.flashOn = true;
			activity.flashButton.setImageResource(R.drawable.light_bulb_on_code);
			activity.turnFlashOn();
		}

	}

}
