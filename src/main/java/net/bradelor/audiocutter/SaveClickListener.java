/*
 * Fills the dialog's result message with the edited filename text and the spinner position 0 to 3,
 * sends it to its target handler, then closes the dialog.
 */
package net.bradelor.audiocutter;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	
	final FileSaveDialog dialog;

	SaveClickListener(FileSaveDialog mediaSaveDialog) {
		this.dialog = mediaSaveDialog;
	}

	@Override
	public void onClick(View view) {
		dialog.resultMessage.obj = dialog.filenameEdit.getText();
		dialog.resultMessage.arg1 = dialog.typeSpinner.getSelectedItemPosition();
		dialog.resultMessage.sendToTarget();
		dialog.dismiss();
	}
};
