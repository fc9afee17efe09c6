/*
 * Dialog button handler that starts a suffixed copy. It shows a cancelable "Processing" dialog,
 * stored in fileMain.progressDialog, and then runs CopyWithSuffixThread so the copy happens off
 * the UI thread.
 */
package net.bradelor.file;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class CopyWithSuffixListener implements DialogInterface.OnClickListener
{
	final FileMain fileMain;

	CopyWithSuffixListener(FileMain fileMain) {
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

		Thread workerThread = new CopyWithSuffixThread(this);
		workerThread.start();
	}
}
