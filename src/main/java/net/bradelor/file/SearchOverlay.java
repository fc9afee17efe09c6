/*
 * Menu action for the search UI that never reports itself dismissible. Its dismiss still clears
 * searchRunning, hides the soft keyboard through searchInput's window token, and hides the search
 * bar, the result grid and the options.
 */
package net.bradelor.file;

import android.view.View;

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
        mMain.searchRunning = false;
	    mMain.inputMethodManager.hideSoftInputFromWindow(mMain.searchInput.getWindowToken(), 0);
        mMain.searchBar.setVisibility(View.GONE);
       	mMain.searchResultGrid.setVisibility(View.GONE);
       	mMain.searchOptions.setVisibility(View.GONE);
    }
}
