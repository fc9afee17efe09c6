/*
 * Click handler that asks the activity to show its dialog with id 3.
 */
package net.bradelor.unitconverter;

import android.view.View;

class OpenThirdDialogListener implements View.OnClickListener {
	final UnitConverterActListMode activity;

	OpenThirdDialogListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(3);
	}
}
