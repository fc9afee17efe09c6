package net.bradelor.file;

/**
 * Lists a pasted item on the UI thread, where the list's adapter reads fileItems, and tells the
 * adapter.
 */
class AddFileItemRunnable implements Runnable
{
	final FileMain fileMain;
	private final FileItem item;

	AddFileItemRunnable(FileMain fileMain, FileItem item) {
		super();
		this.fileMain = fileMain;
		this.item = item;
	}

	@Override
	public void run()
	{
		fileMain.fileItems.add(item);
		// No adapter is built while the folder is empty.
		if(fileMain.fileAdapter!=null)
		{
			fileMain.fileAdapter.notifyDataSetChanged();
		}
	}
}
