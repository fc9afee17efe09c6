/*
 * Backs the notes list, drawing each row from displayedNotes while keeping the unfiltered list in
 * allNotes. Both start as the same list. NoteFilter later replaces only displayedNotes, so
 * getCount and getView follow the current filter while later filters still search every note. Rows
 * reuse convertView when the list recycles one.
 */
package net.bradelor.notepad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.List;

import net.bradelor.R;

class NoteListAdapter extends BaseAdapter {
    List allNotes, displayedNotes;
    LayoutInflater inflater;
    final NotePadAct activity;

    NoteListAdapter(NotePadAct activity, List notes) {
        this.activity = activity;
        displayedNotes = notes;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allNotes = displayedNotes;
    }

    /**
     * Each call returns a new NoteFilter bound to this adapter.
     */
    public Filter createFilter() {
        Filter filter = new NoteFilter(this);
        return filter;

    }

    @Override
    public int getCount() {
        return displayedNotes.size();
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.noteslist_item, null);
        }
        // The side strip gets the heading colour, the title text gets the note's title, and the
        // time text gets its modified string in upper case.
        TextView side_col = convertView.findViewById(R.id.noteicon);
        side_col.setBackgroundColor(Color.parseColor(((Note) displayedNotes
                .get(position)).getHeadingColor()));
        TextView view_note_title = (TextView) convertView
                .findViewById(R.id.text);
        view_note_title.setText(((Note) displayedNotes.get(position))
                .getTitle());
        TextView view_note_time = (TextView) convertView
                .findViewById(R.id.datetime);
        view_note_time.setText(((Note) displayedNotes.get(position))
                .getModified().toUpperCase());

        return convertView;
    }

}
