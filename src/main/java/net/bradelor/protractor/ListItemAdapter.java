/*
 * Draws each ListItem row as its label with the item's icon on the left, for the mode menu dialog.
 */
package net.bradelor.protractor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class ListItemAdapter extends ArrayAdapter {

    final ProtractorAct activity;

    ListItemAdapter(final ProtractorAct activity, Context context, int resource, int textViewId, List objects) {
        super(context, resource, textViewId, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and fills text1 from the item's toString. The
        // label set below replaces that text.
        View view = super.getView(position, convertView, parent);

        TextView textView = (TextView) view.findViewById(android.R.id.text1);

        float scalingFactor = 19.0f;
        // setTextSize(float) takes scaled pixels, so 19 follows the user's font size setting.
        textView.setTextSize(scalingFactor);
        // The list is raw, so every element must be a ListItem or these casts throw
        // ClassCastException.
        textView.setText(((ListItem) super.getItem(position)).getLabel());
        // Zero for top, right and bottom means no drawable on those sides.
        textView.setCompoundDrawablesWithIntrinsicBounds(((ListItem) super.getItem(position)).getIconRes(),
                0, 0, 0);

        return view;
    }
}
