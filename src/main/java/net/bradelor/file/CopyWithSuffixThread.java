/*
 * Copies Clipboard.favoriteFile into the folder of Clipboard.currentFile under a numbered name, so
 * nothing is overwritten. It splits the name at its last dot and probes names from 1 upward until
 * one is free. It then passes source and target to fileMain.transferFile and forwards the returned
 * Message to pasteHandler.
 */
package net.bradelor.file;

import android.os.Looper;
import android.os.Message;

import java.io.File;

class CopyWithSuffixThread extends Thread
{
	private final CopyWithSuffixListener parentListener;
	
	CopyWithSuffixThread(CopyWithSuffixListener parentListener) {
		super();
		this.parentListener = parentListener;
	}
	
	@Override
	public void run()
	{
		Looper.myLooper();
		Looper.prepare();

		String itemNameWithExtension = Clipboard.favoriteFile.getName();
		String itemName = itemNameWithExtension;
		String itemExtension = "";
		// The last dot is used, so "a.tar.gz" splits into "a.tar" and ".gz", and a name with no
		// dot keeps an empty extension.
		int dotPos = itemNameWithExtension.lastIndexOf('.');
		if(dotPos!=-1)
		{
			//REMOVE EXTENSION
			itemExtension = itemNameWithExtension.substring(dotPos, itemNameWithExtension.length());
			itemName = itemNameWithExtension.substring(0,dotPos);
		}

		File newItem = null;
		int counterSuffix = 0;

		boolean newFileAvailable = false;

		while(!newFileAvailable)
		{
			counterSuffix = counterSuffix+1;
			// counterSuffix starts at 1: "report.txt" tries "report (1).txt", then "report
			// (2).txt", until a name is free.
			newItem = new File(Clipboard.currentFile.getParent()+"/"+itemName+" ("+counterSuffix+")"+itemExtension);
			if(!newItem.exists())
			{
				newFileAvailable = true;
			}
		}

		Message status = parentListener.fileMain.transferFile(Clipboard.favoriteFile, newItem);

		//IF PASTE OPERATION IS SUCCESSFUL, ADD THE NEW ITEM TO THE FILE LIST
		if((status.what == 2) || (status.what == 1))
		{
			// Only codes 2 and 1 add the new item, through AddFileItemRunnable on the UI thread.
			FileItem actionFile = new FileItem(parentListener.fileMain, newItem.getName(), newItem.isDirectory(), newItem.getAbsolutePath());
			parentListener.fileMain.runOnUiThread(new AddFileItemRunnable(parentListener.fileMain, actionFile));
		}

		parentListener.fileMain.pasteHandler.sendMessage(status);
	}
}
