/*
 * Supplies list rows whose only custom content is a background colour taken from each note's base
 * colour string. The row count follows the list given at construction. Each row is a recycled or
 * newly inflated noteslist_item layout.
 */
package net.bradelor.notepad;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

import net.bradelor.R;

class ColorListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    final NotePadAct activity;
    List notes, visibleNotes;

    ColorListAdapter(NotePadAct activity, List notes1) {
        this.activity = activity;
        notes = notes1;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        visibleNotes = notes;
    }

    @Override
    public int getCount() {
        return notes.size();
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
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so each
        // note's base colour must be in a form such as #RRGGBB.
        LinearLayout notelistrow = (LinearLayout) convertView
                .findViewById(R.id.notelistrow);
        notelistrow.setBackgroundColor(Color.parseColor(((Note) notes
                .get(position)).getBaseColor()));

        return convertView;
    }
}
