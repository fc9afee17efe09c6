package net.bradelor.file;

import android.os.Looper;

import java.io.File;

class OverwriteCopyThread extends Thread
{
	private final OverwriteYesListener parentListener;
	private final File sourceFile;
	private final File targetFile;

	OverwriteCopyThread(OverwriteYesListener parentListener, File sourceFile, File targetFile) {
		super();
		this.parentListener = parentListener;
		this.sourceFile = sourceFile;
		this.targetFile = targetFile;
	}

	@Override
	public void run()
	{
		Looper.myLooper();
		Looper.prepare();
		
		// The result goes into the shared fileMain.pendingMessage, which KeepBothCopyThread also
		// writes, and is then sent.
		parentListener.parentRunnable.fileMain.pendingMessage = parentListener.parentRunnable.fileMain.transferFile(sourceFile, targetFile);
		
		//IF PASTE OPERATION IS SUCCESSFUL, RECORD THE PASTED PATH

		if ((parentListener.parentRunnable.fileMain.pendingMessage.what == 2) || (parentListener.parentRunnable.fileMain.pendingMessage.what == 1))
		{
			// Only codes 2 and 1 record the target path.
			FileMain.searchIndex.addPath(targetFile.getPath());
		}

		// pasteFinished is raised before the result message is sent.
		parentListener.parentRunnable.fileMain.pasteFinished = true;
		parentListener.parentRunnable.fileMain.pasteHandler.sendMessage(parentListener.parentRunnable.fileMain.pendingMessage);
	}
}
