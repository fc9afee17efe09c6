/*
 * Searches currentDir on a worker thread for searchInput's text through FileMain.searchIn,
 * clearing earlier results first. It reports to messageHandler with 3 if searchCancelled is set
 * before or after, 2 when done and 1 on an exception.
 */
package net.bradelor.file;

import android.os.Looper;
import android.os.Message;

class SearchRunnable implements Runnable
{
	final FileMain fileMain;

	SearchRunnable(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void run()
	{
		Looper.prepare();

		Message status = Message.obtain();

		try
		{
			if(!FileMain.searchCancelled)
			{
				fileMain.searchResults.clear();
				fileMain.searchCount = 0;

				FileMain.searchIn(fileMain, fileMain.currentDir, fileMain.searchInput.getText().toString());
			}

			if(FileMain.searchCancelled)
			{
				status.what = 3;
			}
			else
			{
				status.what = 2;
			}
		}
		catch(Exception e)
		{
			status.what = 1;
		}

		fileMain.messageHandler.sendMessage(status);
	}
}
