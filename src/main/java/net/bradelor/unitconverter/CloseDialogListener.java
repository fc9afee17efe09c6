/*
 * Dialog button handler that takes no action on click; the activity it holds is not used.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final UnitConverterActListMode activity;

	CloseDialogListener(UnitConverterActListMode activity) {
		this.activity = activity;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		         
	}
}
