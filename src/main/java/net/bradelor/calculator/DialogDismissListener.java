/*
 * Dismiss handler that calls finish on the owning CustomDialog whenever the dialog is dismissed.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final CustomDialog dialog;

	DialogDismissListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		dialog.finish();
	}
}
