/*
 * Dialog button handler whose click does nothing; the stored activity is not used.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

class SkipDialogListener implements DialogInterface.OnClickListener {
	final UnitConverterActListMode activity;

	SkipDialogListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
