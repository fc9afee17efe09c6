/*
 * Confirm button of the paste dialog. It shows a cancelable "Processing" dialog in
 * fileMain.progressDialog, then starts PasteWorkerThread to transfer Clipboard.favoriteFile onto
 * Clipboard.currentFile off the UI thread.
 */
package net.bradelor.file;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class PasteConfirmListener implements DialogInterface.OnClickListener
{
	final FileMain fileMain;

	PasteConfirmListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		fileMain.progressDialog = new ProgressDialog(fileMain);
		fileMain.progressDialog.setMessage("Processing . . .");
		fileMain.progressDialog.setCancelable(true);
		fileMain.progressDialog.show();

		Thread workerThread = new PasteWorkerThread(this);
		workerThread.start();
	}
}
