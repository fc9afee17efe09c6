package net.bradelor.file;

import android.os.Looper;
import android.os.Message;

/**
 * Pastes Clipboard.favoriteFile onto Clipboard.currentFile and passes paste's Message on to
 * pasteHandler.
 */
class PasteWorkerThread extends Thread
{
	private final PasteConfirmListener parentListener;
	
	PasteWorkerThread(PasteConfirmListener parentListener) {
		super();
		this.parentListener = parentListener;
	}
	
	@Override
	public void run()
	{
		Looper.myLooper();
		Looper.prepare();
		
		// 2 and 1 are the success codes.
		Message status = parentListener.fileMain.transferFile(Clipboard.favoriteFile, Clipboard.currentFile);
		
		//IF PASTE OPERATION IS SUCCESSFUL, RECORD THE PASTED PATH
		if((status.what == 2) || (status.what == 1))
		{
			FileMain.searchIndex.addPath(Clipboard.currentFile.getPath());
		}
		
		parentListener.fileMain.pasteHandler.sendMessage(status);
	}
}
