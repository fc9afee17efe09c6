/*
 * Supplies the rows of a RadioChoiceDialog, one per string in the dialog's units array. Each row
 * is a label with a non-clickable RadioButton, reused through a RadioViewHolder in the row's tag.
 * The dialog's selectedCode packs a group in its hundreds and a one-based item in its last two
 * digits. getView checks a row only when that group equals the dialog's group and the item matches
 * the row. Each bind attaches a RadioClickListener that turns the row back into such a code.
 */
package net.bradelor.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

class RadioAdapter extends BaseAdapter {

    private RadioViewHolder holder;

    final RadioChoiceDialog dialog;

    RadioAdapter(RadioChoiceDialog dialog) {
        this.dialog = dialog;
    }

    public int getCount() {
        // The dialog's loadUnits fills units before this adapter is created.
        return dialog.units.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            holder = new RadioViewHolder(this);
            holder.row = new LinearLayout(dialog.context);
            holder.row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            holder.row.setPadding((int)(10*dialog.density), (int)(8*dialog.density), (int)(5*dialog.density), (int)(8*dialog.density));

            holder.icon = new ImageView(dialog.context);
            holder.icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(35*dialog.density)));
            holder.icon.setAdjustViewBounds(true);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.icon.setPadding(0, 0, (int)(5*dialog.density), 0);

            holder.label = new TextView(dialog.context);
            holder.label.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.label.setTextSize(20);
            holder.label.setPadding((int)(15*dialog.density), 0, 0, 0);

            holder.radio = new RadioButton(dialog.context);
            // The radio ignores taps, so the row's listener receives them.
            holder.radio.setClickable(false);

            holder.row.setOrientation(LinearLayout.HORIZONTAL);
            holder.row.setGravity(Gravity.CENTER);
            holder.row.addView(holder.icon);
            holder.row.addView(holder.label);
            holder.row.addView(holder.radio);

            holder.row.setTag(holder);

        } else {
            holder = (RadioViewHolder) convertView.getTag();
        }

        int groupCode = dialog.group;

        holder.label.setText(dialog.units[position]);

        // unchecked if the selection belongs to a different group
        if ((dialog.selectedCode / 100) * 100 != dialog.group) {
            holder.radio.setChecked(false);
        } else if (((dialog.selectedCode % 100) - 1) == position) {
            holder.radio.setChecked(true);
        } else {
            holder.radio.setChecked(false);
        }

        // A new listener on each bind lets a recycled row report its current position.
        holder.row.setOnClickListener(new RadioClickListener(this, position));

        return holder.row;
    }

}
