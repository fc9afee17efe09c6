/*
 * Turns a long press on a favourites row into a removal through the fragment's removeFavoriteAt.
 */
package net.bradelor.currency;

import android.view.View;
import android.widget.AdapterView;

class FavoritesItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final FavoritesFragment fragment;
	
	FavoritesItemLongClickListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.removeFavoriteAt(position);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
