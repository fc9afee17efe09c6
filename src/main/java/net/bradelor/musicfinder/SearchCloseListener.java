/*
 * Closing the search view leaves search mode.
 */
package net.bradelor.musicfinder;

import android.widget.SearchView;

/**
 * Closing the search box brings the tabs back.
 */
class SearchCloseListener implements SearchView.OnCloseListener {

    final MusicFinderAct activity;

    SearchCloseListener(MusicFinderAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.setSearchMode(false);
        // Returning false lets the SearchView run its own close handling as well.
        return false;
    }
}
