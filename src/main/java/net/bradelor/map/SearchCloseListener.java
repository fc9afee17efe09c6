/*
 * Hides the activity's result view when the search view closes; returning false keeps the default
 * close behavior.
 */
package net.bradelor.map;

import android.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener{

	final MapsAct activity;
	
	SearchCloseListener(MapsAct activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onClose() {
		activity.resultView.setVisibility(android.view.View.GONE);
		return false;
	}

}
