/*
 * Renders each favorite path in the Bookmarktab list as a folder icon plus its last path segment,
 * reusing recycled rows through a BookmarkTabViewHolder kept in the view's tag.
 */
package net.bradelor.file;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import net.bradelor.R;

// displays the favorites in the favorites tab
public class BookmarkTabFavoritesAdapter extends ArrayAdapter {
	Bookmarktab owner;

	public BookmarkTabFavoritesAdapter(Bookmarktab owner, Context context, int resource,
			int textViewResourceId, String[] strings) {
		super(context, resource, textViewResourceId, strings);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String favorite = (String) getItem(position);
		View view = convertView;
		if (view == null) {
			view = owner.inflater.inflate(R.layout.file_favlistedtab, null);
			view.setTag(new BookmarkTabViewHolder(owner, view));
		}
		BookmarkTabViewHolder holder = (BookmarkTabViewHolder) view.getTag();
		// The title is the text after the final slash, so "/sdcard/Music" gives "Music"; for a
		// path with no slash, lastIndexOf gives -1, so the whole string is shown.
		holder.getTitleView().setText(favorite.substring(favorite.lastIndexOf("/") + 1, favorite.length()));
		holder.getIconView().setImageResource(R.drawable.foldered);

		return view;
	}
}
