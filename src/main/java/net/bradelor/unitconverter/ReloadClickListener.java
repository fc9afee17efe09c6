/*
 * Click handler that only toggles the keypad through the activity.
 */
package net.bradelor.unitconverter;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	
	final UnitConverterActListMode activity;

	ReloadClickListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleKeyPad();
	}
}
