/*
 * Keep Both button of the overwrite prompt. It builds a cancelable "Processing" dialog in
 * fileMain.progressDialog and starts KeepBothCopyThread, which copies sourceFile into currentDir
 * under a free "name (n).ext" name.
 */
package net.bradelor.file;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.File;

class OverwriteKeepBothListener implements DialogInterface.OnClickListener
{
	final OverwriteDialogRunnable parentRunnable;
	private final File sourceFile;
	
	OverwriteKeepBothListener(OverwriteDialogRunnable parentRunnable, File sourceFile) {
		super();
		this.parentRunnable = parentRunnable;
		this.sourceFile = sourceFile;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// The new dialog replaces whatever dialog fileMain.progressDialog held before.
		parentRunnable.fileMain.progressDialog = new ProgressDialog(parentRunnable.fileMain);
		parentRunnable.fileMain.progressDialog.setMessage("Processing . . .");
		parentRunnable.fileMain.progressDialog.setCancelable(true);

		Thread keepBothCopyThread = new KeepBothCopyThread(this, sourceFile);
		keepBothCopyThread.start();
	}
}
