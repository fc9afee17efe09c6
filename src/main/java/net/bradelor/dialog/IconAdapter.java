/*
 * Supplies the rows of an IconChoiceDialog, one per entry of labelIds. Each row is a light-grey
 * horizontal row with an icon from the dialog's icons array and a label set from a string resource
 * id. Rows are built once and reused through an IconViewHolder kept in the row's tag. Each bind
 * attaches an IconClickListener for that position, which reports the choice and closes the dialog.
 */
package net.bradelor.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class IconAdapter extends BaseAdapter {

    private IconViewHolder holder;

    final IconChoiceDialog dialog;

    IconAdapter(IconChoiceDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The count follows labelIds, so icons must be at least as long or getView throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getCount() {
        return dialog.labelIds.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            holder = new IconViewHolder(this);
            holder.row = new LinearLayout(dialog.context);

            holder.icon = new ImageView(dialog.context);
            // The icon height is fixed at 50 dp (150 px at density 3.0), and adjustViewBounds lets
            // its width follow the drawable's aspect ratio.
            holder.icon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)(50*dialog.density)));
            holder.icon.setAdjustViewBounds(true);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.icon.setPadding(0, 0, (int)(20*dialog.density), 0);

            holder.label = new TextView(dialog.context);
            holder.label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder.label.setTextSize(20);
            holder.label.setGravity(Gravity.CENTER_VERTICAL);

            holder.row.setBackgroundColor(Color.parseColor("#f6f6f6"));
            holder.row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            holder.row.setPadding((int)(10*dialog.density), (int)(5*dialog.density), (int)(5*dialog.density), (int)(5*dialog.density));
            holder.row.setOrientation(LinearLayout.HORIZONTAL);
            holder.row.setGravity(Gravity.LEFT);
            holder.row.addView(holder.icon);
            holder.row.addView(holder.label);

            holder.row.setTag(holder);
        } else {
            holder = (IconViewHolder) convertView.getTag();
        }

        holder.icon.setImageResource(dialog.icons[position]);
        // labelIds holds string resource ids, so this uses the setText(int) overload, which looks
        // the text up in resources.
        holder.label.setText(dialog.labelIds[position]);

        // The whole row takes the tap, and a new listener on each bind keeps the reported position
        // right for recycled rows.
        holder.row.setOnClickListener(new IconClickListener(this, position));

        return holder.row;
    }
}
