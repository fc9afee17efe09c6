/*
 * Drives the search box: each text change switches between the history and live suggestions, and a
 * submit records the query and runs the search.
 */
package net.bradelor.musicfinder;

import android.widget.SearchView;

/**
 * Typing asks for suggestions (an empty box shows the history again); submitting keeps the query
 * in the history and opens its results.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {

    final MusicFinderAct activity;

    SearchQueryListener(MusicFinderAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Any non-empty text, such as a single letter, hides the history and fetches suggestions.
        // Clearing the box brings the history back.
        activity.setHistoryVisible(query.length() == 0);
        if (query.length() > 0) {
            activity.fetchSuggestions(query);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.saveHistoryEntry(query);
        activity.refreshHistory();
        activity.submitQuery(query);
        // Returning true marks the submit as handled.
        return true;
    }
}
