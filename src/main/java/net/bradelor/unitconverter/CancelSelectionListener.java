/*
 * Button handler that cancels the MultiChoiceDialog it was given. Unlike the confirm handler, it
 * drops the checked states without copying them into the activity.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

import net.bradelor.dialog.MultiChoiceDialog;

class CancelSelectionListener implements DialogInterface.OnClickListener {
	final UnitConverterActListMode activity;
	private final MultiChoiceDialog dialog; 

	CancelSelectionListener(UnitConverterActListMode activity, MultiChoiceDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id) {
		dialog.cancel();
	}
}
