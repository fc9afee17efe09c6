/*
 * Dialog button handler with an empty body; the activity reference it keeps is not used.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

class NeutralDialogListener implements DialogInterface.OnClickListener{
	final UnitConverterActListMode activity;
	
	NeutralDialogListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
