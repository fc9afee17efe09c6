/*
 * Supplies the rows of a ListChoiceDialog, one per element of the dialog's labels list. Each row
 * has an icon, a column holding a title and subtitle, and a RadioButton that marks the dialog's
 * selected index. Rows are built in code once and reused through a ListViewHolder kept in the
 * row's tag. Each bind sets text, icon and radio state from the dialog and attaches a
 * ListClickListener for the position. The lists are raw ArrayLists, so elements are cast on read:
 * labels and descriptions to CharSequence, and icons to Integer resource ids.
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

import net.bradelor.R;

class ListChoiceAdapter extends BaseAdapter {

    private ListViewHolder holder;

    final ListChoiceDialog dialog;

    ListChoiceAdapter(ListChoiceDialog dialog) {
        this.dialog = dialog;
    }

    public int getCount() {
        // The count follows labels, so descriptions (and icons in mode 301) need at least as many
        // elements, or get(position) throws IndexOutOfBoundsException.
        return dialog.labels.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            holder = new ListViewHolder(this);
            holder.icon = new ImageView(dialog.context);
            holder.icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(30*dialog.density)));
            holder.icon.setAdjustViewBounds(true);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.icon.setPadding(0, 0, (int)(5*dialog.density), 0);

            holder.title = new TextView(dialog.context);
            holder.title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.title.setTextSize(20);

            holder.subtitle = new TextView(dialog.context);
            holder.subtitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.subtitle.setTextColor(dialog.context.getResources().getColor(R.color.unit_green));

            holder.radio = new RadioButton(dialog.context);
            // Not clickable, so the button does not consume taps and the row's click listener
            // handles them; the radio only displays state.
            holder.radio.setClickable(false);

            // Mode 301 indents the text 15 dp instead of 5 dp, and it is the only mode that loads
            // an icon.
            if (dialog.mode == 301) {
                holder.title.setPadding((int)(15*dialog.density), 0,0,0);
                holder.subtitle.setPadding((int)(15*dialog.density), 0,0,0);
            } else {
                holder.title.setPadding((int)(5*dialog.density), 0,0,0);
                holder.subtitle.setPadding((int) (5 * dialog.density), 0, 0, 0);
            }

            holder.textColumn = new LinearLayout(dialog.context);
            // Zero width with weight 1 gives the text column the space left by the icon and radio,
            // keeping the radio at the right.
            holder.textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.textColumn.setOrientation(LinearLayout.VERTICAL);
            holder.textColumn.addView(holder.title);
            holder.textColumn.addView(holder.subtitle);


            holder.row = new LinearLayout(dialog.context);
            holder.row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            holder.row.setPadding((int)(5*dialog.density), (int)(5*dialog.density), (int)(5*dialog.density), (int)(5*dialog.density));
            holder.row.setOrientation(LinearLayout.HORIZONTAL);
            holder.row.setGravity(Gravity.CENTER);
            holder.row.addView(holder.icon);
            holder.row.addView(holder.textColumn);
            holder.row.addView(holder.radio);

            holder.row.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }

        if (dialog.mode == 301) {
            // The raw list element must be an Integer drawable id; any other type fails this cast
            // with ClassCastException.
            holder.icon.setImageResource((Integer)dialog.icons.get(position));
        }

        holder.title.setText((CharSequence) dialog.labels.get(position));
        holder.subtitle.setText((CharSequence) dialog.descriptions.get(position));

        // Both branches are needed because a recycled row may carry the previous row's checked
        // state; with selected 2, only position 2 shows a filled radio.
        if (dialog.selected == position) {
            holder.radio.setChecked(true);
        } else {
            holder.radio.setChecked(false);
        }

        holder.row.setOnClickListener(new ListClickListener(this, position));

        return holder.row;
    }
}
