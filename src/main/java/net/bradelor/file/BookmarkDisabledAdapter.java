/*
 * Array adapter for the Bookmark screen whose rows all report disabled, so the list shows its
 * strings but ignores taps on them.
 */
package net.bradelor.file;

import android.content.Context;
import android.widget.ArrayAdapter;

// used to display disabled cells in favorite list
class BookmarkDisabledAdapter extends ArrayAdapter
	{
	Bookmark owner;
	
	BookmarkDisabledAdapter( Bookmark owner, Context context, int resource,
			String[] objects )
		{
		super( context, resource, objects );
		this.owner = owner;
		}
	
	
	@Override
	public boolean isEnabled( int position )
		{
		return false;
		}
	}
