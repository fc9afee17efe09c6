/*
 * Long-pressing a history row passes its position to removeHistoryItem and then refreshes the
 * shown list.
 */
package net.bradelor.musicfinder;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press removes the query from the history.
 */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final MusicFinderAct activity;

    HistoryItemLongClickListener(MusicFinderAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.removeHistoryItem(position);
        activity.refreshHistory();
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
