/*
 * Button handler that cancels the ListChoiceDialog it was built with. It stores the activity
 * reference but does not use it here.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

import net.bradelor.dialog.ListChoiceDialog;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final UnitConverterActListMode activity;
	private final ListChoiceDialog dialog; 

	CancelDialogListener(UnitConverterActListMode activity, ListChoiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id) {
		dialog.cancel();
	}
}
