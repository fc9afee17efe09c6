/*
 * Array adapter owned by a Bookmarktab in which every position reports disabled, so its rows are
 * shown but cannot be clicked.
 */
package net.bradelor.file;

import android.content.Context;
import android.widget.ArrayAdapter;

// used to display disabled cells in favorite list
class BookmarkTabDisabledAdapter extends ArrayAdapter {
	Bookmarktab owner;

	BookmarkTabDisabledAdapter(Bookmarktab owner, Context context,
			int resource, String[] objects) {
		super(context, resource, objects);
		this.owner = owner;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
