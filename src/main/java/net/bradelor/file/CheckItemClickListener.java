/*
 * Copies a row checkbox's new state into the Bookmark list view's checked positions, which the
 * delete dialog later reads; the row position is fixed when FavoritesCheckAdapter binds the row.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.CheckBox;

// handles toggling of individual checkboxes for delete
class CheckItemClickListener implements View.OnClickListener
	{
	private final int		position;
	FavoritesCheckAdapter	owner;
	
	
	CheckItemClickListener( FavoritesCheckAdapter owner, int position )
		{
		this.owner = owner;
		this.position = position;
		}
	
	@Override
	public void onClick( View v )
		{
		CheckBox cBox = (CheckBox) v;
		if ( cBox.isChecked() )
			owner.owner.listView.setItemChecked( position, true );
		else
			owner.owner.listView.setItemChecked( position, false );
		}
	}
