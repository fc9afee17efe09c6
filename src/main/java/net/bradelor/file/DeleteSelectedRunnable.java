/*
 * Deletes every checked entry of the file list on a worker thread. It copies the checked FileItems
 * into Clipboard.favorites along with their positions, calls fileMain.deleteRecursive on each one,
 * removes deleted entries from fileItems, and sends a status Message to operationHandler.
 */
package net.bradelor.file;

import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;

import java.io.File;
import java.util.Vector;

class DeleteSelectedRunnable implements Runnable
{
	private final DeleteConfirmListener parentListener;
	
	DeleteSelectedRunnable(DeleteConfirmListener parentListener) {
		super();
		this.parentListener = parentListener;
	}
	
	@Override
	public void run() {
	
		Looper.prepare();
		
		Message status = Message.obtain();
		
		Clipboard.favorites.clear();
		
		Vector<Integer> selectedIndexes = new Vector<Integer>();
		
		int pos_total = parentListener.fileMain.fileList.getCount();
		SparseBooleanArray sba = parentListener.fileMain.getCheckedPositions();
		
		for(int s=0;s<pos_total;s++)
		{
			if(sba.get(s))
			{
				Clipboard.favorites.add((FileItem)parentListener.fileMain.fileItems.get(s));
				selectedIndexes.add(s);		//ALSO RECORD POSITION SO THAT IT DOESN'T NEED TO BE SEARCHED FOR LATER ON WHEN DELETED
			}
		}
		
		
		int offset_total = selectedIndexes.size();
		int offset = 0;
		
		try
		{
			for(int i=0;i<offset_total;i++)
			{
				File fileToDelete = new File(((FileItem)Clipboard.favorites.get(i)).path);
				String actionFilePath = fileToDelete.getParentFile().getAbsolutePath()+"/"+fileToDelete.getName();
				
				if(parentListener.fileMain.deleteRecursive(new File(actionFilePath)))
				{
					// status.what ends up holding only the last item's result, 4 or 3, and any
					// exception replaces it with 7.
					status.what = 4;
					// Each earlier removal shifts later indexes down by one, which is why offset
					// is subtracted: checked positions 2 and 5 become removals at 2 and then at 4.
					parentListener.fileMain.fileItems.removeElementAt(selectedIndexes.get(i)-offset);
					offset = offset+1;
				}
				else
				{
					status.what = 3;
				}
			}
		}
		catch(Exception e)
		{
			status.what = 7;
		}
		
		Clipboard.favorites.clear();
		
		parentListener.fileMain.operationHandler.sendMessage(status);
	}
}
