/*
 * Background thread that builds the item list for the main screen. It turns FileMain.selectedFiles
 * into FileItem entries, or reuses the current items when only re-sorting, then orders them by the
 * "ls_folder" and "sort_order" preferences. It publishes the result as mMain.fileItems and sends
 * message 10 to listHandler so the views are rebuilt on the handler's thread. resortOnly must stay
 * set until that message is handled, because ListUpdateHandler is what clears it.
 */
package net.bradelor.file;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

class FileLoaderThread extends Thread {
	final FileMain mMain;

	FileLoaderThread(FileMain main) {
        this.mMain = main;
    }

    @Override
    public void run()
	{
		Vector<FileItem> sitems=new Vector<FileItem>();
		// With resortOnly set, the current items are reused instead of reading FileMain.selectedFiles.
		if(!FileMain.resortOnly)
		{
			switch (mMain.pathMode) {
				case ABSOLUTE:
					// ABSOLUTE mode keeps each file's full path, marks none as a directory and
					// does not filter hidden names.
					File[] files_2 = FileMain.selectedFiles;
					for (File file2:files_2)
                    {
						FileItem fm=new FileItem(mMain,file2.getPath(),false,mMain.currentDir.getAbsolutePath());
						sitems.add(fm);
					}
					break;
				case RELATIVE:
					File[] files = FileMain.selectedFiles;
					for (File file:files)
                    {
						// In RELATIVE mode, names starting with '.' are skipped unless
						// showHiddenFiles is on; for example, ".git" is dropped by default.
						if (!mMain.showHiddenFiles)
						{
							if (!file.getName().startsWith("."))
							{
                                FileItem fm=new FileItem(mMain,file.getName(),file.isDirectory(),file.getAbsolutePath());
								sitems.add(fm);
							}
						}
						else
						{
                            FileItem fm=new FileItem(mMain,file.getName(),file.isDirectory(),file.getAbsolutePath());
							sitems.add(fm);
						}
					}
					break;
			}
		}
		else
		{
			// Only re-sort the items already loaded
			sitems= new Vector<FileItem>(mMain.fileItems);
		}

		// Lists of zero or one item skip sorting.
		if(sitems.size()>1)
		{
			if(mMain.prefs.getBoolean("ls_folder", true))
			{
				// A sort_order outside 1 to 6 leaves the order as built; a non-numeric value makes
				// Integer.valueOf throw.
				switch(Integer.valueOf(mMain.prefs.getString("sort_order", "1")))
				{
				case 1:
					Collections.sort(sitems, new FolderFirstNameComparator(this));
					break;
				case 2:
					// This comparator puts files before directories with names ascending; the
					// reverse then gives directories first with names descending, so [dir a, dir
					// b, file c] ends as [dir b, dir a, file c].
					Collections.sort(sitems, new FolderFirstNameDescComparator(this));
					Collections.reverse(sitems);
					break;
				case 3:
					Collections.sort(sitems, new FolderFirstSizeComparator(this));
					break;
				case 4:
					Collections.sort(sitems, new FolderFirstSizeDescComparator(this));
					break;
				case 5:
					Collections.sort(sitems, new FolderFirstParsedDateComparator(this));
					break;
				case 6:
					Collections.sort(sitems, new FolderFirstParsedDateDescComparator(this));
					// The reverse turns oldest-first into newest-first and moves entries whose
					// date text fails to parse to the end.
					Collections.reverse(sitems);
					break;
				}
			}
			else
			{
				switch(Integer.valueOf(mMain.prefs.getString("sort_order", "1")))
				{
				case 1:
					Collections.sort(sitems, new NameComparator(this));
					break;
				case 2:
					Collections.sort(sitems, new NameDescComparator(this));
					Collections.reverse(sitems);
					break;
				case 3:
					// Sort orders 3 and 4 still group directories even with ls_folder off: first
					// for ascending size, last for descending size.
					Collections.sort(sitems, new FolderFirstSizeAscComparator(this));
					break;
				case 4:
					Collections.sort(sitems, new FolderLastSizeDescComparator(this));
					break;
				case 5:
					Collections.sort(sitems, new ParsedDateComparator(this));
					break;
				case 6:
					Collections.sort(sitems, new ParsedDateDescComparator(this));
					Collections.reverse(sitems);
					break;
				}

			}
		}

		// Published before the message is sent, so the handler reads the finished list.
		mMain.fileItems=new Vector<FileItem>(sitems);
		mMain.listHandler.sendEmptyMessage(10);

	}

}
