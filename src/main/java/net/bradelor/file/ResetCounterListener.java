/*
 * Dialog button handler that sets fileMain.listPosition back to 0, the counter PasteResultHandler
 * decrements per result.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class ResetCounterListener implements DialogInterface.OnClickListener
{
	final FileMain fileMain;
	
	ResetCounterListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		fileMain.listPosition=0;
	}
}
