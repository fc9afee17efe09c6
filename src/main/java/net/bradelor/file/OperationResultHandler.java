/*
 * Turns a finished operation's status code into UI updates. It dismisses the progress dialog and
 * clears Clipboard.favoriteFile. For code 4 it clears the selection, refreshes the adapter, shows
 * the empty-folder view if nothing is left and toasts "Deleted."; any other code reloads
 * currentDir unless libraryLaunch is set. The switch then toasts for 1 and 2 and refreshes the
 * adapter for 1–3 and 5–8.
 */
package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class OperationResultHandler extends Handler
{
	final FileMain fileMain;
	
	OperationResultHandler(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		try
		{
			// If this throws, for example with no progressDialog yet, the rest of the block is
			// skipped, but the switch below still runs.
			if(fileMain.progressDialog.isShowing())
			{
				fileMain.progressDialog.dismiss();
			}
			
			Clipboard.favoriteFile = null;
			
			if(msg.what == 4)
			{
				fileMain.clearSelection();
				fileMain.fileAdapter.notifyDataSetChanged();
				
				if(fileMain.fileList.getCount() < 1)
				{
					fileMain.showEmptyFolder();
				}
				
				Toast.makeText(fileMain, "Deleted.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(!fileMain.libraryLaunch)
				{
					fileMain.browseTo(fileMain.currentDir);
				}
			}
		}
		catch(Exception e)
		{}
		
		
		switch(msg.what)
		{
			case 1:
				Toast.makeText(fileMain, "Moved.", Toast.LENGTH_SHORT).show();
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			case 2:
				Toast.makeText(fileMain, "Copied.", Toast.LENGTH_SHORT).show();
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			case 3:
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			case 5:
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			case 6:
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			case 7:
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			case 8:
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
}
