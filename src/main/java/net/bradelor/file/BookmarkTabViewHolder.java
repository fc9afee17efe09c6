/*
 * Caches the title and icon views of one favorites-tab row, calling findViewById only on the first
 * request so that later binds of a recycled row skip the search.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.bradelor.R;

// Handles the populating of the Bookmarktab cells
class BookmarkTabViewHolder {
	Bookmarktab owner;
	private View itemView;
	private TextView titleView = null;
	private ImageView iconView = null;

	public BookmarkTabViewHolder(Bookmarktab owner, View itemView) {
		this.owner = owner;
		this.itemView = itemView;
	}
	
	public ImageView getIconView() {
		if (iconView == null)
			iconView = (ImageView) itemView.findViewById(R.id.favimg);
		return iconView;
	}

	public TextView getTitleView() {
		if (titleView == null)
			titleView = (TextView) itemView.findViewById(R.id.favtitle);
		return titleView;
	}
}
