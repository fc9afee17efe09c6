/*
 * Binds each favorite path on the Bookmark screen to a row with a folder icon, the last path
 * segment as title and a checkbox. The checkbox state mirrors the list view's checked positions,
 * which the delete dialog reads.
 */
package net.bradelor.file;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import net.bradelor.R;

// handles toggling of individual checkboxes for delete
public class FavoritesCheckAdapter extends ArrayAdapter
	{
	Bookmark owner;
	
	public FavoritesCheckAdapter( Bookmark owner, Context context, int resource,
			int textViewResourceId, String[] strings )
		{
		super( context, resource, textViewResourceId, strings );
		this.owner = owner;
		}
	
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent )
		{
		String favorite = (String)getItem( position );
		View view = convertView;
		if ( view == null )
			{
			view = owner.inflater.inflate( R.layout.file_favlisted, null );
			view.setTag( new FavoriteViewHolder( owner, view ) );
			}
		FavoriteViewHolder holder = (FavoriteViewHolder) view.getTag();
		holder.getTitleView().setText(
				favorite.substring( favorite.lastIndexOf( "/" ) + 1, favorite.length() ) );
		holder.getIconView().setImageResource( R.drawable.foldered );
		CheckBox checkBox = (CheckBox) holder.getCheckBox();
		// A fresh listener is made on every bind so that it carries this row's position, since a
		// recycled checkbox may have been bound to another row.
		CheckItemClickListener itemListener = new CheckItemClickListener(
				this, position );
		checkBox.setOnClickListener( itemListener );
		// Recycled rows keep their old tick, so the checkbox is reset from the list view on every
		// bind.
		if ( owner.listView.isItemChecked( position ) )
			checkBox.setChecked( true );
		else
			checkBox.setChecked( false );
		return view;
		}
	}
