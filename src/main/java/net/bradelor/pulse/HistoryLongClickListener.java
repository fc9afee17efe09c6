package net.bradelor.pulse;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press handler for history items that does nothing and returns false, so the press is not
 * consumed and normal click handling may still follow.
 */
class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    final PulseHistoryActivity activity;

    HistoryLongClickListener(PulseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> _av, final View _v, final int _index, final long _id) {
        return false;
    }
}
