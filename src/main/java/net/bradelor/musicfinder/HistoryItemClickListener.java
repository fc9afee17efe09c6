/*
 * Tapping a history row saves that query again, refreshes the history list and runs the search for
 * it.
 */
package net.bradelor.musicfinder;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches again for a query picked from the history.
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final MusicFinderAct activity;

    HistoryItemClickListener(MusicFinderAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes historyList directly, so that list must match what the
        // adapter shows.
        String query = (String) activity.historyList.get(position);
        activity.saveHistoryEntry(query);
        activity.refreshHistory();
        activity.submitQuery(query);
    }
}
