/*
 * Opens a tapped favourite in FileMain. The list position indexes bookmark.favoritePaths, and if
 * that path still exists it goes to FileMain as the "favs" extra; otherwise a short toast says it
 * is gone.
 */
package net.bradelor.file;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

class BookmarkClickListener implements AdapterView.OnItemClickListener
{
	final Bookmark bookmark;

	BookmarkClickListener(Bookmark bookmark) {
		super();
		this.bookmark = bookmark;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		File selectedFavourite = new File(bookmark.favoritePaths[position]);
		
		if(selectedFavourite.exists())
		{   	
			Intent at = new Intent(bookmark.getApplicationContext(), FileMain.class);
			at.putExtra("favs", selectedFavourite.getPath());
			// CLEAR_TOP closes any activities above an existing FileMain in the task instead of
			// stacking a new copy on top.
			at.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			bookmark.startActivity(at);
		}
		else
		{
			Toast.makeText(bookmark.getApplicationContext(), "Favorite does not exist anymore", Toast.LENGTH_SHORT).show();
		}
	}
}
