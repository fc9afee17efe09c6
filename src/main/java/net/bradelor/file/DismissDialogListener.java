/*
 * Dialog button handler whose only action is to call dismiss on the dialog it belongs to.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	final FileMain fileMain;

	DismissDialogListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		dialog.dismiss(); //DISMISS DIALOG
	}
}
