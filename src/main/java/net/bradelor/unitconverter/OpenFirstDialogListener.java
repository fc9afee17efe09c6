/*
 * Click handler that asks the activity to show its dialog with id 1.
 */
package net.bradelor.unitconverter;

import android.view.View;

class OpenFirstDialogListener implements View.OnClickListener {
	final UnitConverterActListMode activity;

	OpenFirstDialogListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
