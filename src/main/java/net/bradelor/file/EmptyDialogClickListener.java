/*
 * Dialog button handler with an empty body, so a press has only the dialog's own default
 * behaviour.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	final FileMain fileMain;

	EmptyDialogClickListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		//DO NOTHING. JUST CLOSE
	}
}
