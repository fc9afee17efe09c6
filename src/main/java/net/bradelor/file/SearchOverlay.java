package net.bradelor.file;

import android.view.View;

/**
 * Search overlay. canDismiss returns false, and dismiss clears busy and hides the keyboard and
 * search views.
 */
class SearchOverlay extends MenuActionBase {
	final FileMain mMain;

    SearchOverlay(FileMain main)
	{
        this.mMain = main;
    }

    @Override
	public boolean canDismiss()
	{
        return false;
    }

    @Override
	public void dismiss()
	{
        mMain.busy = false;
	    mMain.inputMethodManager.hideSoftInputFromWindow(mMain.searchField.getWindowToken(), 0);
        mMain.searchBar.setVisibility(View.GONE);
       	mMain.searchResults.setVisibility(View.GONE);
       	mMain.searchOptions.setVisibility(View.GONE);
    }
}
