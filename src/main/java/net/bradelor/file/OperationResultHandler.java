package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the outcome of delete and other file operations on the thread that created this handler.
 */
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
			if(fileMain.progressDialog.isShowing())
			{
				fileMain.progressDialog.dismiss();
			}
			
			// The clipboard source is cleared whatever the result code.
			Clipboard.sourceFile = null;
			
			// 4 follows a delete whose items are already gone from fileItems, so only the adapter
			// is refreshed.
			if(msg.what == 4)
			{
				fileMain.refreshAfterDelete();
				fileMain.adapter.notifyDataSetChanged();
				
				if(fileMain.fileListView.getCount() < 1)
				{
					fileMain.showEmptyView();
				}
				
				Toast.makeText(fileMain, "Deleted.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(!fileMain.suppressRefresh)
				{
					fileMain.browse(fileMain.currentDirectory);
				}
			}
		}
		catch(Exception e)
		{}
		
		
		// Runs even if the block above threw, because that block discards all exceptions.
		switch(msg.what)
		{
			case 1:
				Toast.makeText(fileMain, "Moved.", Toast.LENGTH_SHORT).show();
				fileMain.adapter.notifyDataSetChanged();
				break;
			case 2:
				Toast.makeText(fileMain, "Copied.", Toast.LENGTH_SHORT).show();
				fileMain.adapter.notifyDataSetChanged();
				break;
			case 3:
				fileMain.adapter.notifyDataSetChanged();
				break;
			case 5:
				fileMain.adapter.notifyDataSetChanged();
				break;
			case 6:
				fileMain.adapter.notifyDataSetChanged();
				break;
			case 7:
				fileMain.adapter.notifyDataSetChanged();
				break;
			case 8:
				fileMain.adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
}
