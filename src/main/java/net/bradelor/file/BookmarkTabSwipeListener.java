package net.bradelor.file;

import android.view.View;

import net.bradelor.R;

// handles the swipe on the upper tabs
class BookmarkTabSwipeListener extends MenuActionBase
	{
	Bookmarktab owner;
	
	BookmarkTabSwipeListener( Bookmarktab owner )
		{
		this.owner = owner;
		}
	
	/*
	 * Whenever a swipe is followed from right to left, the next tab is selected
	 */
	@Override
	public void onSwipeLeft()
		{
		// All dividers are hidden first so only the target tab's divider ends up visible.
		Clipboard.hideAllDividers();
		
		View targetTabView = null;
		// The current tag must be one of the three below; otherwise targetTabView stays null at
		// the last line.
		String srcTabTag = Clipboard.tabHost.getCurrentTabTag();
        // Left swipes go storage to 1, favorites to 0 (the two tabs that stand).
        if( srcTabTag.equals( "storage" ) )
        	{
        	targetTabView = Clipboard.tabWidget.getChildAt( 1 );
            Clipboard.tabHost.setCurrentTab( 1 );
            Clipboard.currentTab = 1;
        	}
        else if( srcTabTag.equals( "favorites" ) )
        	{
        	targetTabView = Clipboard.tabWidget.getChildAt( 0 );
        	Clipboard.tabHost.setCurrentTab( 0 );
        	Clipboard.currentTab = 0;
        	}
        else if( srcTabTag.equals( "history" ) )
        	{
        	targetTabView = Clipboard.tabWidget.getChildAt( 0 );
        	Clipboard.tabHost.setCurrentTab( 0 );
        	Clipboard.currentTab = 0;
        	}
		targetTabView.findViewById( R.id.tabSelectedDivider ).setVisibility( View.VISIBLE );
		}
	
	/*
	 * Whenever a swipe is followed from left to right, the previous tab is selected
	 */
	@Override
	public void onSwipeRight()
		{
		// Same precondition as onSwipeLeft: an unmatched tag leaves targetTabView null.
		Clipboard.hideAllDividers();
		View targetTabView = null;
		String srcTabTag = Clipboard.tabHost.getCurrentTabTag();
        // Right swipes go the other way: storage to 1, favorites to 0.
        if( srcTabTag.equals( "storage" ) )
        	{
        	targetTabView = Clipboard.tabWidget.getChildAt( 1 );
        	Clipboard.tabHost.setCurrentTab( 1 );
        	Clipboard.currentTab = 1;
        	}
        else if( srcTabTag.equals( "favorites" ) )
        	{
        	targetTabView = Clipboard.tabWidget.getChildAt( 0 );
        	Clipboard.tabHost.setCurrentTab( 0 );
        	Clipboard.currentTab = 0;
        	}
        else if( srcTabTag.equals( "history" ) )
        	{
        	targetTabView = Clipboard.tabWidget.getChildAt( 1 );
        	Clipboard.tabHost.setCurrentTab( 1 );
        	Clipboard.currentTab = 1;
        	}
		targetTabView.findViewById( R.id.tabSelectedDivider ).setVisibility( View.VISIBLE );
		}
	}
