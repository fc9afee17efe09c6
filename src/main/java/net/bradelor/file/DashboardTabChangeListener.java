package net.bradelor.file;

import android.view.View;
import android.widget.TabHost;

import net.bradelor.R;

// handles onTabChanged events for the dashboard tabs and updates the indicator
// for the currently selected tab
class DashboardTabChangeListener implements TabHost.OnTabChangeListener {
	Clipboard owner;

	DashboardTabChangeListener(Clipboard owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Dividers are hidden first so only the chosen header shows one.
		Clipboard.hideAllDividers();
		// An id other than these two leaves currentTabView at the last child set by
		// hideAllDividers.
		if (tabId.equals("storage")) {
			Clipboard.currentTabView = owner.getTabWidget().getChildAt(0);
			Clipboard.currentTab = 0;
		} else if (tabId.equals("favorites")) {
			Clipboard.currentTabView = owner.getTabWidget().getChildAt(1);
			Clipboard.currentTab = 1;
		}
		
		Clipboard.currentTabView.findViewById(R.id.tabSelectedDivider)
				.setVisibility(View.VISIBLE);
	}
}
