package net.bradelor.file;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bradelor.R;

/**
 * Applies loader results on the thread that created it. Message 10 means the item list is ready,
 * and message 15 only repeats the grid offset scroll.
 */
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
			// An empty list shows the empty view and builds no adapter.
			if(mMain.items.size()>=1)
			{
				mMain.mSpinner.setVisibility(View.GONE);
				mMain.showThumbs=mMain.prefs.getBoolean("show_thumbs", true);

				if(mMain.viewMode == ViewMode.ListView)
					mMain.adapter=new FileListAdapter(mMain,mMain,R.layout.file_listed,R.id.title, mMain.items);
				else
					mMain.adapter=new FileListAdapter(mMain,mMain,R.layout.file_grided,R.id.title, mMain.items);

				if(mMain.viewMode == ViewMode.ListView)
					mMain.listView.setAdapter(mMain.adapter);
				else
					mMain.gridView.setAdapter(mMain.adapter);

				if(mMain.hideOptionsButton)
					mMain.optionsButton.setVisibility(View.GONE);

                mMain.registerForContextMenu(mMain.currentListView);


				// Clears busy and refreshes the adapter 250 ms later rather than immediately.
				new Handler().postDelayed(new AdapterRefresher(this), 250);


				// The letter index is built only for more than five items. Five or fewer hides the
				// fast scroller.
				if(mMain.items.size()>5)
				{
					if(mMain.prefs.getBoolean("new_scroll", true))
						mMain.fastScroller.setVisibility(View.VISIBLE);

					// Collect the distinct first letters of the listed names for the index list
					List<String> chs_lst = new ArrayList<String>();
					for (int k = 0; k < mMain.currentListView.getCount(); k++) {
						FileItem item_tmp = (FileItem) mMain.currentListView.getItemAtPosition(k);
						// Requires every name to have at least one character.
						String ch_tmp = item_tmp.name.substring(0, 1)
								.toLowerCase();
						if (!chs_lst.contains(ch_tmp))
							chs_lst.add(ch_tmp);
					}
					// Sorted in natural string order, so names Beta, apple and alpha give [a, b].
					Collections.sort(chs_lst);
					mMain.indexLetters = new String[chs_lst.size()];
					mMain.indexLetters = chs_lst.toArray(mMain.indexLetters);
					mMain.letterIndex.setAdapter(new ArrayAdapter<String>(mMain,
							R.layout.file_scrollist, mMain.indexLetters));
				}
				else
				{
					mMain.fastScroller.setVisibility(View.GONE);
				}


			}
			else
			{
				mMain.showEmptyView();
			}
			// Loading is marked finished in both the empty and the non-empty case.
			FileMain.loadingBar.setVisibility(View.GONE);
			FileMain.loading=false;


			// Only one position mode applies per load, in this priority: back navigation, resume,
			// restore position, keep position, restore selection.
			if (FileMain.navigatedBack)
			{
				if (FileMain.positionStack.isEmpty())
					mMain.currentListView.setSelection(0);
				else
				{
					try
					{
						// Back navigation reuses the position pushed when the folder was opened.
						mMain.currentListView.setSelection(FileMain.positionStack.pop());
					}
					catch(Exception ex)
					{
						FileMain.positionStack.empty();
					}
				}
				FileMain.navigatedBack = false;
			}
			else if (FileMain.resumeAfterLoad)
			{
				try
				{
					if(mMain.viewMode == ViewMode.ListView)
						mMain.listView.setSelectionFromTop(FileMain.scrollIndex, FileMain.scrollTop);
					else
					{
						mMain.gridView.setSelection(FileMain.scrollIndex);
						// The grid offset is applied by scrolling. For example, scrollTop 25
						// scrolls by -20 pixels.
						mMain.gridView.scrollBy(0,-(FileMain.scrollTop-5));
					}
				}
				catch(Exception ex)
				{

				}
				FileMain.resumeAfterLoad = false;
				// The flag is cleared before onResume, so that call sees it false.
				mMain.onResume();
			}
			else if (FileMain.restorePosition)
			{
				try
				{
					if(mMain.viewMode == ViewMode.ListView)
						mMain.listView.setSelectionFromTop(FileMain.scrollIndex, FileMain.scrollTop);
					else
					{
						mMain.gridView.setSelection(FileMain.scrollIndex);
						mMain.gridView.scrollBy(0,-(FileMain.scrollTop-5));
					}
				}
				catch(Exception ex)
				{
				}
				FileMain.restorePosition = false;
			}
			else if (FileMain.keepPosition)
			{
				FileMain.keepPosition = false;
			}
			else if (FileMain.restoreSelection)
			{
				try
				{
					if(mMain.viewMode == ViewMode.ListView)
						mMain.listView.setSelectionFromTop(FileMain.scrollIndex, FileMain.scrollTop);
					else
					{
						mMain.gridView.setSelection(FileMain.scrollIndex);
					}
				}
				catch(Exception ex)
				{

				}
				FileMain.restoreSelection = false;
			}

			// resortOnly is reset after the loader has used it, so the next load reads files
			// again.
			if (FileMain.resortOnly)
			{
				FileMain.resortOnly = false;
			}
			break;


		case 15:
			mMain.gridView.scrollBy(0,-(FileMain.scrollTop-5));
			break;
		}
    }
}
