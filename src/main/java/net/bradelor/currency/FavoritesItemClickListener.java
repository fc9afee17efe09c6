/*
 * Forwards each row tap in the favourites list to the fragment's selectCurrency, passing the row
 * position.
 */
package net.bradelor.currency;

import android.view.View;
import android.widget.AdapterView;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {

	final FavoritesFragment fragment;
	
	FavoritesItemClickListener(FavoritesFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.selectCurrency(position);
	}
}
