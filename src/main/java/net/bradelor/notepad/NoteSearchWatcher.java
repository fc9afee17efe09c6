/*
 * A TextWatcher whose only work is in onTextChanged: each change runs the current adapter's filter
 * on the whole text.
 */
package net.bradelor.notepad;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the notes list by title as the search text changes.
 */
class NoteSearchWatcher implements TextWatcher {
    final NotePadAct activity;

    NoteSearchWatcher(NotePadAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made before onResume has built the adapter are skipped here; onResume applies
        // any existing text itself.
        if (activity.noteListAdapter != null)
            activity.noteListAdapter.createFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
