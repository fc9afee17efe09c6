/*
 * Runs on the main thread and rebuilds the file view when FileLoaderThread sends message 10. It
 * installs a new FileListAdapter over mMain.fileItems and builds the first-letter index. It then
 * restores a scroll position chosen by a chain of static FileMain flags, clearing the flag it
 * uses. Message 15 only applies the saved grid offset. Because it reads the fileItems that the
 * loader shares, the loader must publish the list before sending 10.
 */
package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bradelor.R;

class ListUpdateHandler extends Handler {
	final FileMain mMain;

    ListUpdateHandler(FileMain main) {
        this.mMain = main;
    }

    @Override
    public void handleMessage(Message msg)
    {
    	super.handleMessage(msg);

    	switch(msg.what)
		{
		case 10:
			// An empty list shows the empty-folder view instead of an adapter.
			if(mMain.fileItems.size()>=1)
			{
				mMain.progressLayout.setVisibility(View.GONE);
				mMain.showThumbnails=mMain.prefs.getBoolean("show_thumbs", true);

				if(mMain.viewMode == ViewMode.ListView)
					mMain.fileAdapter=new FileListAdapter(mMain,mMain,R.layout.file_listed,R.id.title, mMain.fileItems);
				else
					mMain.fileAdapter=new FileListAdapter(mMain,mMain,R.layout.file_grided,R.id.title, mMain.fileItems);

				// Only the view that matches viewMode receives the adapter; the other view keeps
				// whatever it held.
				if(mMain.viewMode == ViewMode.ListView)
					mMain.fileList.setAdapter(mMain.fileAdapter);
				else
					mMain.fileGrid.setAdapter(mMain.fileAdapter);

				if(FileMain.zipOpened)
					mMain.dotsMenuButton.setVisibility(View.GONE);

                // Registered again on every rebuild; OperationResultHandler2 unregisters it when
                // it switches to archive browsing.
                mMain.registerForContextMenu(mMain.activeListView);


				// AdapterRefresher runs 250 ms later on this thread, clearing searchRunning and
				// redrawing once the adapter is attached.
				new Handler().postDelayed(new AdapterRefresher(this), 250);


				// The index and the reorder button appear only with six or more items.
				if(mMain.fileItems.size()>5)
				{
					if(mMain.prefs.getBoolean("new_scroll", true))
						mMain.reorderButton.setVisibility(View.VISIBLE);

					// Collect the distinct first letters of the listed names for the index list
					List<String> chs_lst = new ArrayList<String>();
					// Reads the items back through the view's adapter; an empty name would make
					// substring(0, 1) throw.
					for (int k = 0; k < mMain.activeListView.getCount(); k++) {
						FileItem item_tmp = (FileItem) mMain.activeListView.getItemAtPosition(k);
						String ch_tmp = item_tmp.name.substring(0, 1)
								.toLowerCase();
						if (!chs_lst.contains(ch_tmp))
							chs_lst.add(ch_tmp);
					}
					// Plain String order puts digits before letters; for example, names "beta",
					// "Apple" and "2x" give ["2", "a", "b"].
					Collections.sort(chs_lst);
					mMain.alphabetIndex = new String[chs_lst.size()];
					mMain.alphabetIndex = chs_lst.toArray(mMain.alphabetIndex);
					mMain.searchResultGrid.setAdapter(new ArrayAdapter<String>(mMain,
							R.layout.file_scrollist, mMain.alphabetIndex));
				}
				else
				{
					mMain.reorderButton.setVisibility(View.GONE);
				}


			}
			else
			{
				mMain.showEmptyFolder();
			}
			// Hidden on both the filled and the empty path, and pendingSearch is reset on both as
			// well.
			FileMain.progressLayout.setVisibility(View.GONE);
			FileMain.pendingSearch=false;


			// The flags are checked in priority order and only the first one that is set is
			// consumed; navigatingUp with restorePosition also set leaves restorePosition for the
			// next rebuild.
			if (FileMain.navigatingUp)
			{
				if (FileMain.pathHistory.isEmpty())
					mMain.activeListView.setSelection(0);
				else
				{
					try
					{
						// Pops the position that the item-click listeners pushed when this folder
						// was entered.
						mMain.activeListView.setSelection(FileMain.pathHistory.pop());
					}
					catch(Exception ex)
					{
						FileMain.pathHistory.empty();
					}
				}
				FileMain.navigatingUp = false;
			}
			else if (FileMain.firstResume)
			{
				try
				{
					// The grid path selects the row, then scrolls by minus (savedScrollTop - 5);
					// for example, savedScrollTop 105 gives scrollBy(0, -100).
					if(mMain.viewMode == ViewMode.ListView)
						mMain.fileList.setSelectionFromTop(FileMain.savedScrollPos, FileMain.savedScrollTop);
					else
					{
						mMain.fileGrid.setSelection(FileMain.savedScrollPos);
						mMain.fileGrid.scrollBy(0,-(FileMain.savedScrollTop-5));
					}
				}
				catch(Exception ex)
				{

				}
				FileMain.firstResume = false;
				// Cleared before onResume is called again, so this branch runs at most once each
				// time firstResume is set.
				mMain.onResume();
			}
			else if (FileMain.restorePosition)
			{
				try
				{
					if(mMain.viewMode == ViewMode.ListView)
						mMain.fileList.setSelectionFromTop(FileMain.savedScrollPos, FileMain.savedScrollTop);
					else
					{
						mMain.fileGrid.setSelection(FileMain.savedScrollPos);
						mMain.fileGrid.scrollBy(0,-(FileMain.savedScrollTop-5));
					}
				}
				catch(Exception ex)
				{
				}
				FileMain.restorePosition = false;
			}
			else if (FileMain.keepPosition)
			{
				// keepPosition leaves the view where it is and only consumes the flag.
				FileMain.keepPosition = false;
			}
			else if (FileMain.restoreSelection)
			{
				try
				{
					// Unlike the restorePosition branch, the grid path here applies no pixel
					// offset.
					if(mMain.viewMode == ViewMode.ListView)
						mMain.fileList.setSelectionFromTop(FileMain.savedScrollPos, FileMain.savedScrollTop);
					else
					{
						mMain.fileGrid.setSelection(FileMain.savedScrollPos);
					}
				}
				catch(Exception ex)
				{

				}
				FileMain.restoreSelection = false;
			}

			// Cleared only now, after the re-sorted list is shown, so the next FileLoaderThread
			// run reads the files again.
			if (FileMain.resortOnly)
			{
				FileMain.resortOnly = false;
			}
			break;


		// Applies only the saved grid offset, with the same 5-pixel adjustment as the restore
		// branches.
		case 15:
			mMain.fileGrid.scrollBy(0,-(FileMain.savedScrollTop-5));
			break;
		}
    }
}
