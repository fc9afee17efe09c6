/*
 * When a progress dialog is cancelled, sets the static FileMain.cancelled flag first and then
 * calls fileMain.cancelOperation.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener
{
	final FileMain fileMain;
	
	ProgressCancelListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
    public void onCancel(DialogInterface dialog) {
		FileMain.cancelled = true;
		fileMain.cancelOperation();
    }
}
