/*
 * Builds and shows the overwrite prompt for one sourceFile/targetFile pair; as a Runnable it can
 * be posted to the UI thread, where dialogs must be created. No sends empty message 0 to
 * pasteHandler, Yes copies onto targetFile, and Keep Both copies under a free numbered name. Each
 * listener reaches fileMain through this runnable.
 */
package net.bradelor.file;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;

import net.bradelor.R;

class OverwriteDialogRunnable implements Runnable
{
	final FileMain fileMain;
	private final File sourceFile;
	private final File targetFile;

	OverwriteDialogRunnable(FileMain fileMain, File sourceFile, File targetFile) {
		super();
		this.fileMain = fileMain;
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
	}

	@Override
	public void run()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(fileMain).create();
		alertDialog.setIcon(R.drawable.foldered_dg);
		alertDialog.setTitle("Overwrite");
		alertDialog.setMessage("Owerwrite : "+sourceFile.getName()+" ?");
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new OverwriteNoListener(this));
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new OverwriteYesListener(this, sourceFile, targetFile));
		alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Keep Both", new OverwriteKeepBothListener(this, sourceFile));
		alertDialog.show();
	}
}
