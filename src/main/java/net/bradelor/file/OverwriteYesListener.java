/*
 * Yes button of the overwrite prompt. It shows a cancelable "Processing" dialog in
 * fileMain.progressDialog, then starts OverwriteCopyThread to transfer sourceFile onto the
 * existing targetFile off the UI thread.
 */
package net.bradelor.file;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.File;

class OverwriteYesListener implements DialogInterface.OnClickListener
{
	final OverwriteDialogRunnable parentRunnable;
	private final File sourceFile;
	private final File targetFile;

	OverwriteYesListener(OverwriteDialogRunnable parentRunnable, File sourceFile, File targetFile) {
		super();
		this.parentRunnable = parentRunnable;
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		parentRunnable.fileMain.progressDialog = new ProgressDialog(parentRunnable.fileMain);
		parentRunnable.fileMain.progressDialog.setMessage("Processing . . .");
		parentRunnable.fileMain.progressDialog.setCancelable(true);
		parentRunnable.fileMain.progressDialog.show();

		// The copy thread sets fileMain.pasteFinished before sending its result to pasteHandler.
		Thread copyThread = new OverwriteCopyThread(this, sourceFile, targetFile);
		copyThread.start();
	}
}
