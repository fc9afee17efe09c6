/*
 * Shows the single "No favorites created" row once a deletion empties the list; isEnabled is false
 * for every position, so that row cannot be tapped.
 */
package net.bradelor.file;

import android.content.Context;
import android.widget.ArrayAdapter;

// used to display dummy cell indicating no favorites
class EmptyFavoritesAdapter extends ArrayAdapter
	{
	DeleteFavoritesListener2 owner;
	
	EmptyFavoritesAdapter( DeleteFavoritesListener2 owner, Context context,
			int resource, String[] objects )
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
