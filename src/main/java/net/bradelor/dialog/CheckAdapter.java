/*
 * Supplies the rows of a MultiChoiceDialog's list, one row per entry of the dialog's labels array.
 * Each row is a horizontal LinearLayout with an icon, a column holding a title and subtitle, and a
 * CheckBox, all built in code. Rows are built once and reused through a CheckViewHolder stored as
 * the row's tag, so for a recycled row getView only rebinds text, icon and check state. A
 * CheckClickListener writes each click into the dialog's checked array, and getView reads that
 * same array, so a row scrolled back into view shows the stored state.
 */
package net.bradelor.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;

class CheckAdapter extends BaseAdapter {

    private CheckViewHolder holder;

    final MultiChoiceDialog dialog;

    CheckAdapter(MultiChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The row count comes from labels alone, so descriptions and checked (and icons when mode is
     * 301) need at least as many entries, or getView throws ArrayIndexOutOfBoundsException.
     */
    public int getCount() {
        return dialog.labels.length;
    }

    /**
     * Items are just their positions; the data stays in the dialog's arrays.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            holder = new CheckViewHolder(this);
            holder.row = new LinearLayout(dialog.context);
            holder.row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // Sizes are dp values scaled by dialog.density, the pixel size of 1 dp; at density 2.0
            // this padding is 10 px, truncated by the int cast.
            holder.row.setPadding((int)(5*dialog.density), (int)(5*dialog.density), (int)(5*dialog.density), (int)(5*dialog.density));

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

            holder.checkBox = new CheckBox(dialog.context);

            // When mode is 301 the text is indented 15 dp instead of 5 dp; this is also the only
            // mode that sets an icon image below.
            if (dialog.mode == 301) {
                holder.title.setPadding((int)(15*dialog.density), 0,0,0);
                holder.subtitle.setPadding((int)(15*dialog.density), 0,0,0);
            } else {
                holder.title.setPadding((int)(5*dialog.density), 0,0,0);
                holder.subtitle.setPadding((int) (5 * dialog.density), 0, 0, 0);
            }

            holder.textColumn = new LinearLayout(dialog.context);
            // Zero width with weight 1 gives the text column whatever width the icon and checkbox
            // leave, which keeps the checkbox at the right edge.
            holder.textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.textColumn.setOrientation(LinearLayout.VERTICAL);
            holder.textColumn.addView(holder.title);
            holder.textColumn.addView(holder.subtitle);

            holder.row.setOrientation(LinearLayout.HORIZONTAL);
            holder.row.setGravity(Gravity.CENTER);
            holder.row.addView(holder.icon);
            holder.row.addView(holder.textColumn);
            holder.row.addView(holder.checkBox);

            // The holder rides on the row's tag, so a recycled convertView can be rebound without
            // rebuilding its children.
            holder.row.setTag(holder);
        } else {
            holder = (CheckViewHolder) convertView.getTag();
        }

        // In other modes the icons array is not read, and the ImageView gets no image.
        if (dialog.mode == 301) {
            holder.icon.setImageResource(dialog.icons[position]);
        }

        holder.title.setText(dialog.labels[position]);
        holder.subtitle.setText(dialog.descriptions[position]);
        // The state is read from the dialog each time, so a recycled CheckBox does not keep the
        // previous row's tick.
        holder.checkBox.setChecked(dialog.checked[position]);

        // A new listener on each bind ties the CheckBox to this position; the old one would write
        // clicks into the previous row's slot after recycling.
        holder.checkBox.setOnClickListener(new CheckClickListener(this, position));

        return holder.row;
    }
}
