/*
 * Opens the tapped favorite in FileMain, passing its path as the "favs" extra, when the path still
 * exists on disk; otherwise it shows a short toast.
 */
package net.bradelor.file;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

// handles clicking on favorites list
class FavoriteItemClickListener implements AdapterView.OnItemClickListener
	{
	Bookmarktab owner;
	
	FavoriteItemClickListener( Bookmarktab owner )
		{
		this.owner = owner;
		}
	
	@Override
	public void onItemClick( AdapterView parent, View view, int position,
			long id )
		{
		File file = new File( owner.favoritePaths[position] );
		if ( file.exists() )
			{
			Intent intent = new Intent( owner.getApplicationContext(),
					FileMain.class );
			intent.putExtra( "favs", file.getPath() );
			// CLEAR_TOP reuses a FileMain already in the task and closes the activities above it,
			// instead of stacking another copy.
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP );
			owner.startActivity( intent );
			}
		else
			Toast.makeText( owner.getApplicationContext(),
					"Favorite does not exist anymore", 0 ).show();
		}
	}
