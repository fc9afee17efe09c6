/*
 * Narrows NoteListAdapter's notes to those whose title contains the typed text, ignoring case.
 * Filtering builds a new list from allNotes, and publishResults swaps it into displayedNotes and
 * tells the list to redraw.
 */
package net.bradelor.notepad;

import android.util.Log;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class NoteFilter extends Filter {

    final NoteListAdapter adapter;

    NoteFilter(NoteListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        ArrayList<Note> filteredNotes = new ArrayList<Note>();

        // A null or empty constraint skips the scan and hands back allNotes itself, which restores
        // the full list.
        if (constraint != null && constraint.length() != 0) {

            // Both the constraint and each title are lowercased, so typing "shop" matches titles
            // such as "Shopping" and "My SHOP list".
            constraint = constraint.toString().toLowerCase();

            for (int i = 0; i < adapter.allNotes.size(); i++) {

                if (((Note) adapter.allNotes.get(i)).getTitle().toLowerCase()
                        .contains(constraint)) {
                    filteredNotes.add((Note) adapter.allNotes.get(i));
                }

            }

            results.count = filteredNotes.size();
            System.out.println(results.count);

            results.values = filteredNotes;
            Log.e("VALUES", results.values.toString());
        } else {
            results.count = adapter.allNotes.size();
            results.values = adapter.allNotes;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint,
                                  FilterResults results) {

        adapter.displayedNotes = (List) results.values;
        adapter.notifyDataSetChanged();
    }

}
