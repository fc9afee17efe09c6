/*
 * An adapter that builds one square swatch view per colour string and also acts as the click
 * listener of every swatch. Each swatch's tag holds its position. onClick uses that position as
 * the index into NoteEditor's headingColors and pageColors arrays and into colors, so these arrays
 * must line up and be at least as long as colors. After the three setters run, the editor is
 * repainted from its stored colour strings and the colour dialog is closed.
 */
package net.bradelor.notepad;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * The colour themes of NoteEditor's picker, one swatch per base colour. A pick sets the heading,
 * page and base colours of that theme, shows them and closes the picker.
 */
class ColorGridAdapter extends BaseAdapter implements View.OnClickListener {
    final NoteEditor activity;
    private final String[] colors;

    ColorGridAdapter(NoteEditor activity, String[] colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View swatch = convertView;
        if (swatch == null) {
            swatch = new View(activity);
            // This is 56 dp in pixels; at a density of 2.0 the swatch is 112 px square.
            int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // The listener is set only when a view is created; recycled views keep it and get just
            // a new colour and tag.
            swatch.setOnClickListener(this);
        }
        // Color.parseColor throws on a string it cannot read, so every entry of colors must be a
        // colour it accepts.
        swatch.setBackgroundColor(Color.parseColor(colors[position]));
        swatch.setTag(position);
        return swatch;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer stored by getView, so it follows the swatch's current position
        // after recycling.
        int i = (Integer) v.getTag();
        NoteEditor.setHeadingColor(activity, activity.headingColors[i]);
        NoteEditor.setPageColor(activity, activity.pageColors[i]);
        NoteEditor.setBaseColor(activity, colors[i]);
        // Reads headingColor, pageColor and baseColor back from the activity after the three
        // static setters have run.
        activity.setColors(Color.parseColor(activity.headingColor), Color.parseColor(activity.pageColor),
                Color.parseColor(activity.baseColor));
        activity.colorDialog.dismiss();
    }
}
