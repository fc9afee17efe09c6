/*
 * Confirm button of the delete dialog. It shows a cancelable "Processing" dialog held in
 * fileMain.progressDialog, then runs DeleteSelectedRunnable on a new thread so deletion stays off
 * the UI thread.
 */
package net.bradelor.file;

import android.app.ProgressDialog;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final FileMain fileMain;

	DeleteConfirmListener(FileMain fileMain) {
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
		
		new Thread(new DeleteSelectedRunnable(this)).start();
	}
}
