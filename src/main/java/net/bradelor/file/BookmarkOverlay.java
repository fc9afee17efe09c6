/*
 * Menu action that carries a Bookmark and always refuses dismissal through canDismiss.
 */
package net.bradelor.file;

class BookmarkOverlay extends MenuActionBase {
	final Bookmark mBookmark;

    BookmarkOverlay(Bookmark bookmark)
	{
        this.mBookmark = bookmark;
    }

    @Override
	public boolean canDismiss()
	{
        return false;
    }
}
