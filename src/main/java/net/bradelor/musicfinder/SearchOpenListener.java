/*
 * Tapping the search box enters search mode and shows the query history.
 */
package net.bradelor.musicfinder;

import android.view.View;

/**
 * Opening the search box shows the search history in place of the tabs.
 */
class SearchOpenListener implements View.OnClickListener {

    final MusicFinderAct activity;

    SearchOpenListener(MusicFinderAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setSearchMode(true);
        // History shows before any text is typed, and typing then hides it in favour of
        // suggestions.
        activity.setHistoryVisible(true);
    }
}
