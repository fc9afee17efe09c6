/*
 * Placeholder adapter for the favorites tab; isEnabled returns false for every position, so the
 * placeholder row cannot be tapped.
 */
package net.bradelor.file;

import android.content.Context;
import android.widget.ArrayAdapter;

// used to display dummy cell indicating no favorites
class BookmarkTabEmptyAdapter extends ArrayAdapter {
	Bookmarktab owner;

	BookmarkTabEmptyAdapter(Bookmarktab owner, Context context, int resource,
			String[] objects) {
		super(context, resource, objects);
		this.owner = owner;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
