/*
 * Click handler that toggles the keypad through the activity, the same action as the reload
 * handler.
 */
package net.bradelor.unitconverter;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
	
	final UnitConverterActListMode activity;

	UpdateClickListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleKeyPad();
	}
}
