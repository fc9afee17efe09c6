/*
 * Array adapter that writes each Genre's name into the trend_label text view of a row inflated
 * from the layout given to the constructor.
 */
package net.bradelor.musicfinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.bradelor.R;

/**
 * Shows each genre's name in a row of the given layout.
 */
public class GenreAdapter extends ArrayAdapter {

    private final int resource;

    public GenreAdapter(Context context, int resource, ArrayList genres) {
        super(context, resource, genres);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a row the list hands back and inflates a new one only when there is none. Passing
        // false for attachToRoot leaves attaching the row to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.trend_label)).setText(((Genre) getItem(position)).getName());
        return convertView;
    }
}
