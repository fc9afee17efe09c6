/*
 * Button handler that ends the owning CustomDialog by calling its finish, whatever button index is
 * passed.
 */
package net.bradelor.calculator;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {
	final CustomDialog dialog;

	DialogCloseListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		dialog.finish();
	}
}
