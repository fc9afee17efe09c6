/*
 * Item-click listener of the notes list: the position indexes the adapter's displayedNotes, and
 * that note's id is appended to the activity's data URI to form an EDIT intent.
 */
package net.bradelor.notepad;

import android.content.ContentUris;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped note of the list in NoteEditor.
 */
class NoteClickListener implements AdapterView.OnItemClickListener {
    final NotePadAct activity;

    NoteClickListener(NotePadAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The element is cast to Note, so displayedNotes must hold only Note objects.
        Note note = (Note) activity.noteListAdapter.displayedNotes.get(position);
        activity.startActivity(new Intent(Intent.ACTION_EDIT,
                ContentUris.withAppendedId(activity.getIntent().getData(), note.id)));
    }
}
