/*
 * On cancel, only sets the static FileMain.cancelled flag; unlike ProgressCancelListener, it does
 * not call cancelOperation.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class SilentCancelListener implements DialogInterface.OnCancelListener
{
	final FileMain fileMain;
	
	SilentCancelListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		FileMain.cancelled = true;
	}
}
