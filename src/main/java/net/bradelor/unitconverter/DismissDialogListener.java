/*
 * Dialog button handler with an empty body; clicking it does nothing beyond what the dialog itself
 * does.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final UnitConverterActListMode activity;

	DismissDialogListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
