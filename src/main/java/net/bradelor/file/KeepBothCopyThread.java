package net.bradelor.file;

import android.os.Looper;

import java.io.File;

/**
 * Copies sourceFile into the current directory as "name (n).ext", lists the new item, and reports
 * the result through pasteHandler.
 */
class KeepBothCopyThread extends Thread
{
	private final OverwriteKeepBothListener parentListener;
	private final File sourceFile;
	
	KeepBothCopyThread(OverwriteKeepBothListener parentListener, File sourceFile) {
		super();
		this.parentListener = parentListener;
		this.sourceFile = sourceFile;
	}

	@Override
	public void run()
	{
		Looper.myLooper();
		Looper.prepare();

		String itemNameWithExtension = sourceFile.getName();
		String itemName = itemNameWithExtension;
		String itemExtension = "";

		// Only the last dot counts: "a.tar.gz" gives "a.tar" and ".gz", and a name without a dot
		// keeps an empty extension.
		int dotPos = itemNameWithExtension.lastIndexOf('.');

		if(dotPos!=-1)
		{
			//REMOVE EXTENSION
			itemExtension = itemNameWithExtension.substring(dotPos, itemNameWithExtension.length());
			itemName = itemNameWithExtension.substring(0,dotPos);
		}

		//CREATE A FILE ITEM HANDLE IN A NON-CONFLICTING PATH TO BE USED AS TARGET BY THE PASTE METHOD

		File newItem = null;
		int counterSuffix = 0;
		boolean newFileAvailable = false;
		while(!newFileAvailable)
		{
			counterSuffix = counterSuffix+1;
			// Names are resolved in currentDirectory, not in the target's folder: "img.png" tries
			// "img (1).png", then "img (2).png".
			newItem = new File(parentListener.parentRunnable.fileMain.currentDir.getAbsolutePath()
					+"/"+itemName+" ("+counterSuffix+")"+itemExtension);
			// The loop ends only once a free name is found.
			if(!newItem.exists())
			{
				newFileAvailable = true;
			}
		}

		//NOW THAT WE HAVE A NON-CONFLICTING HANDLE, PASTE THE SOURCE FILE ONTO IT
		parentListener.parentRunnable.fileMain.pendingMessage = parentListener.parentRunnable.fileMain.transferFile(sourceFile, newItem);
		
		//IF THE COPY OPERATION SUCCEEDED, ADD THE NEW ITEM TO THE FILE LIST
		
		if ((parentListener.parentRunnable.fileMain.pendingMessage.what == 2) || (parentListener.parentRunnable.fileMain.pendingMessage.what == 1) ) {
			FileItem actionFile = new FileItem(parentListener.parentRunnable.fileMain, newItem.getName(), newItem.isDirectory(), newItem.getAbsolutePath());
			// Only codes 2 and 1 add the copy to fileItems, on the UI thread, where the adapter reads it.
			parentListener.parentRunnable.fileMain.runOnUiThread(new AddFileItemRunnable(parentListener.parentRunnable.fileMain, actionFile));
		}

		parentListener.parentRunnable.fileMain.pasteFinished = true;
		parentListener.parentRunnable.fileMain.pasteHandler.sendMessage(parentListener.parentRunnable.fileMain.pendingMessage);
	}
}
