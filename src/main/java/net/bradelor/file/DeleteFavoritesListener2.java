/*
 * Deletes the checked favorites when the confirm dialog is answered. It walks every Bookmark list
 * row, drops each checked path from favoriteItems and joins the rest as ":path" into the "myFav"
 * preference. It then rebuilds favoritePaths and the list adapter from the kept paths, or shows a
 * single placeholder row when none are kept.
 */
package net.bradelor.file;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.SparseBooleanArray;

import java.util.Arrays;

import net.bradelor.R;

// delete item from favorite list
class DeleteFavoritesListener2 implements DialogInterface.OnClickListener
	{
	DeleteFavoritesListener owner;
	
	DeleteFavoritesListener2( DeleteFavoritesListener owner )
		{
		this.owner = owner;
		}
	
	@Override
	public void onClick( DialogInterface dialog, int which )
		{
		String favorites = "";
		SparseBooleanArray checked = owner.owner.listView.getCheckedItemPositions();
		// Relies on favoritePaths lining up with the list rows index for index.
		for ( int i = 0; i < owner.owner.listView.getCount(); i++ )
			{
			if ( checked.get( i ) )
				{
				owner.owner.favoriteItems.remove( owner.owner.favoritePaths[i] );
				owner.owner.allKept = false;
				}
			else
				favorites = favorites + ":" + owner.owner.favoritePaths[i];
			}
		if ( owner.owner.allKept == false )
			FileMain.favoritesChanged = true;
		SharedPreferences.Editor editor = owner.owner.prefs.edit();
		editor.putString( "myFav" , favorites );
		editor.commit();
		String favs = owner.owner.prefs.getString( "myFav", "" );
		if ( favorites.length() > 0 )
			{
			// Example: rows /a, /b and /c with /b checked give ":/a:/c"; dropping the leading
			// colon leaves "/a:/c", so favoritePaths becomes [/a, /c].
			favs = favs.substring( 1, favorites.length() );
			owner.owner.favoriteItems.addAll( Arrays.asList( favorites.split( ":" ) ) );
			owner.owner.favoritePaths = favs.split( ":" );
			owner.owner.listView.setAdapter( new FavoritesCheckAdapter(owner.owner,
					owner.owner.getApplicationContext(), R.layout.file_favlisted, R.id.title,
					owner.owner.favoritePaths ) );
			}
		else
			owner.owner.listView.setAdapter( new EmptyFavoritesAdapter( this, owner.owner.getApplicationContext(), R.layout.file_empty, new String[] { "No favorites created" } ) );
		}
	}
