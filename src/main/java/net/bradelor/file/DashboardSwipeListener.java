package net.bradelor.file;

import android.view.View;

import net.bradelor.R;

// handles the swipe on the upper tabs
class DashboardSwipeListener extends MenuActionBase {
	Clipboard owner;

	DashboardSwipeListener(Clipboard owner) {
		this.owner = owner;
	}

	/*
	 * Whenever a swipe is followed from right to left, the next tab is selected
	 */
	@Override
	public void onSwipeLeft() {
		Clipboard.hideAllDividers();
		View targetTabView = null;
		// The current tag is expected to be one of the three below; otherwise targetTabView stays
		// null.
		String srcTabTag = owner.getTabHost().getCurrentTabTag();
        // Left swipes go storage to 1, favorites to 0 (the two tabs that stand).
        if( srcTabTag.equals( "storage" ) )
        	{
        	targetTabView = owner.getTabWidget().getChildAt( 1 );
            owner.getTabHost().setCurrentTab( 1 );
            Clipboard.currentTab = 1;
        	}
        else if( srcTabTag.equals( "favorites" ) )
        	{
        	targetTabView = owner.getTabWidget().getChildAt( 0 );
        	owner.getTabHost().setCurrentTab( 0 );
        	Clipboard.currentTab = 0;
        	}
        else if( srcTabTag.equals( "history" ) )
        	{
        	targetTabView = owner.getTabWidget().getChildAt( 0 );
        	owner.getTabHost().setCurrentTab( 0 );
        	Clipboard.currentTab = 0;
        	}

		// Published so onResume and the other listeners see the newly selected header.
		Clipboard.currentTabView = targetTabView;
		Clipboard.currentTabView.findViewById(R.id.tabSelectedDivider)
				.setVisibility(View.VISIBLE);
	}

	/*
	 * Whenever a swipe is followed from left to right, the previous tab is
	 * selected
	 */
	@Override
	public void onSwipeRight() {
		Clipboard.hideAllDividers();
		// An unmatched tag leaves currentTabView at the last child set by hideAllDividers.
		String srcTabTag = owner.getTabHost().getCurrentTabTag();
        // Right swipes go the other way: storage to 1, favorites to 0.
        if( srcTabTag.equals( "storage" ) )
        	{
        	Clipboard.currentTabView = owner.getTabWidget().getChildAt( 1 );
        	owner.getTabHost().setCurrentTab( 1 );
        	Clipboard.currentTab = 1;
        	}
        else if( srcTabTag.equals( "favorites" ) )
        	{
        	Clipboard.currentTabView = owner.getTabWidget().getChildAt( 0 );
        	owner.getTabHost().setCurrentTab( 0 );
        	Clipboard.currentTab = 0;
        	}
        else if( srcTabTag.equals( "history" ) )
        	{
        	Clipboard.currentTabView = owner.getTabWidget().getChildAt( 1 );
        	owner.getTabHost().setCurrentTab( 1 );
        	Clipboard.currentTab = 1;
        	}
		Clipboard.currentTabView.findViewById(R.id.tabSelectedDivider)
				.setVisibility(View.VISIBLE);

	}
}
