/*
 * Tab header click handler that ignores the clicked view and asks the owning Bookmarktab to
 * refresh itself.
 */
package net.bradelor.file;

import android.view.View;

// handles click on tab header
class BookmarkTabClickListener implements View.OnClickListener
	{
	Bookmarktab owner;
	
	BookmarkTabClickListener( Bookmarktab owner )
		{
		this.owner = owner;
		}
	
	@Override
	public void onClick( View v )
		{
			owner.refresh();
		}
	}
