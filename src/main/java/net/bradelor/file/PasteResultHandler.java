/*
 * Turns paste results into UI updates and counts fileMain.listPosition down once per result. Codes
 * 15 and 3 only dismiss the progress dialog. Any other code dismisses it if pasteFinished is set
 * and decrements listPosition. When the count reaches 0 it saves the scroll position, sets the
 * static restore flags, reloads currentDir and toasts for 2, 1 or 0. The final switch refreshes
 * the adapter for codes 3 to 8 and 15, with toasts for 4 and 3.
 */
package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class PasteResultHandler extends Handler
{
	final FileMain fileMain;

	PasteResultHandler(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		if(!(msg.what==15 || msg.what==3))
		{
			if(fileMain.pasteFinished)
			{
				if(fileMain.progressDialog!=null && fileMain.progressDialog.isShowing())
				{
					fileMain.progressDialog.dismiss();
				}
				
				fileMain.pasteFinished = false;
			}

			try
			{
				// Starting from 3, the first two counted messages leave listPosition at 2 and then
				// 1, and only the third reaches 0 and reloads; codes 3 and 15 never count down.
				fileMain.listPosition = fileMain.listPosition-1;

				if(fileMain.listPosition==0)
				{
					//NOW UPDATE THE LOCATION BY INVOKING ITS BROWSE METHOD
					//WE NEED TO INVOKE THE BROWSE METHOD AS THERE CAN BE NEW FILES

					try
					{
						if(fileMain.progressDialog!=null && fileMain.progressDialog.isShowing())
						{
							fileMain.progressDialog.dismiss();
						}

						//RECORDING THE LAST POSITION

						FileMain.savedScrollPos = fileMain.fileList.getFirstVisiblePosition();
						View v = fileMain.fileList.getChildAt(0);
						// An empty list has no child 0, so the saved top offset falls back to 0.
						FileMain.savedScrollTop = (v == null) ? 0 : v.getTop();
					}
					catch(Exception e)
					{}

					FileMain.restorePosition = true;
					FileMain.listChanged = true;
					FileMain.pasteInProgress = false;

					fileMain.browseTo(fileMain.currentDir);

					if (msg.what == 2)
					{
						Toast.makeText(fileMain, "Paste Complete.", Toast.LENGTH_SHORT).show();
					}

					if (msg.what == 1)
					{
						Toast.makeText(fileMain, "Moved.", Toast.LENGTH_SHORT).show();
					}

					if (msg.what == 0)
					{
						Toast.makeText(fileMain, "Some Skipped.", Toast.LENGTH_SHORT).show();
					}
				}
			}
			catch(Exception e)
			{}
		}
		else
		{
			if(fileMain.progressDialog!=null && fileMain.progressDialog.isShowing())
			{
				fileMain.progressDialog.dismiss();
			}
		}


		switch(msg.what)
		{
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
			case 4:
				Toast.makeText(fileMain, "Deleted.", Toast.LENGTH_SHORT).show();
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			case 3:
				Toast.makeText(fileMain, "Permission Denied.", Toast.LENGTH_SHORT).show();
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			case 15:
				fileMain.fileAdapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}
}
