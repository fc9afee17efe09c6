/*
 * Tapping a suggestion saves it to the history, refreshes the history list and runs the search for
 * it.
 */
package net.bradelor.musicfinder;

import android.view.View;
import android.widget.AdapterView;

/**
 * Searches for a picked suggestion and keeps it in the history.
 */
class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    final MusicFinderAct activity;

    SuggestionItemClickListener(MusicFinderAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes suggestionList, so that list must hold what the rows show. The
        // search always runs after the save.
        String query = (String) activity.suggestionList.get(position);
        activity.saveHistoryEntry(query);
        activity.refreshHistory();
        activity.submitQuery(query);
    }
}
