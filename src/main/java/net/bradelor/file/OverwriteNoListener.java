/*
 * No button of the overwrite prompt: it copies nothing and sends an empty Message with what 0 to
 * pasteHandler.
 */
package net.bradelor.file;

import android.content.DialogInterface;

class OverwriteNoListener implements DialogInterface.OnClickListener
{
	final OverwriteDialogRunnable parentRunnable;

	OverwriteNoListener(OverwriteDialogRunnable parentRunnable) {
		super();
		this.parentRunnable = parentRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton)
	{
		parentRunnable.fileMain.pasteHandler.sendEmptyMessage(0);
	}
}
