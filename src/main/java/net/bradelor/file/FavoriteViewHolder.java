/*
 * Caches the checkbox, icon and title views of one Bookmark screen row; each getter calls
 * findViewById only the first time, so a recycled row is searched once however often
 * FavoritesCheckAdapter rebinds it.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import net.bradelor.R;

// Handles the populating of the Bookmark screen cells
class FavoriteViewHolder
	{
	Bookmark		owner;
	private View		itemView;
	private TextView	titleView = null;
	private ImageView	iconView = null;
	private CheckBox checkBox = null;
	
	
	public FavoriteViewHolder( Bookmark owner, View itemView )
		{
		this.owner = owner;
		this.itemView = itemView;
		}
	
	/**
	 * Returns the checkbox whose clicks FavoritesCheckAdapter wires to the row's checked state.
	 */
	public CheckBox getCheckBox()
		{
		if ( checkBox == null )
			checkBox = (CheckBox) itemView.findViewById( R.id.checkSel );
		return checkBox;
		}
		
	public ImageView getIconView()
		{
		if ( iconView == null )
			iconView = (ImageView) itemView.findViewById( R.id.favimg );
		return iconView;
		}
	
	public TextView getTitleView()
		{
		if ( titleView == null )
			titleView = (TextView) itemView.findViewById( R.id.favtitle );
		return titleView;
		}
	}
