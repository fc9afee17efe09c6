/*
 * Closes the save dialog when cancel is pressed, without sending its result message.
 */
package net.bradelor.audiocutter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final FileSaveDialog dialog;

	CancelClickListener(FileSaveDialog FileSaveDialog) {
		this.dialog = FileSaveDialog;
	}

	@Override
	public void onClick(View arg0) {
		dialog.dismiss();
	}
};
