/*
 * Builds the list-mode result rows entirely in code, one row for each entry of the owner's
 * unitNames. Each row shows the unit name, a formatted converted value and a detail line, plus a
 * flag icon for category 301 only. getView builds the view tree once for each new row and stores a
 * UnitListViewHolder as the root's tag; later calls fetch that holder and only rebind texts,
 * colours and the icon. Sizes come from the owner's dpWidth and density. subUnitNames,
 * resultValues and flagIdList are read at the same position, so they must cover every index below
 * getCount.
 */
package net.bradelor.unitconverter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;

public class UnitListAdapter2 extends BaseAdapter {

    /**
     * Source of all row data and screen metrics; it is read again on every call, so changes there
     * show on the next getView.
     */
    final UnitConverterActListMode mode;
    private Context context;

    /**
     * Shared across calls: each getView reassigns it to the holder of the row being built or
     * rebound, so it is only meaningful within one call.
     */
    private UnitListViewHolder holder;

    // constructor
    public UnitListAdapter2(UnitConverterActListMode mode, Context context) {

        this.mode = mode;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mode.unitNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than row data; callers that want the unit must index
        // the owner's lists.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no row to recycle, so the full layout is built;
        // otherwise the holder saved in its tag is reused.
        if (convertView == null) {

            holder = new UnitListViewHolder(this);

            int iconHeight = 0;

            // Width tiers in dp pick the icon height, which is converted to pixels by density: 420
            // dp wide at density 2.0 gives 32 * 2.0 = 64 px. The 400 and 360 tiers give the same
            // size.
            if (mode.dpWidth >= 800) {
                iconHeight = (int) (52.0f * mode.density);
            } else if (mode.dpWidth >= 600) {
                iconHeight = (int) (42.0f * mode.density);
            } else if (mode.dpWidth >= 400) {
                iconHeight = (int) (32.0f * mode.density);
            } else if (mode.dpWidth >= 360) {
                iconHeight = (int) (32.0f * mode.density);
            } else {
                iconHeight = (int) (28.0f * mode.density);
            }

            // name text view
            holder.nameText = new TextView(context);
            holder.nameText.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.white));

            // icon image view
            holder.icon = new ImageView(context);
            holder.icon.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.WRAP_CONTENT, iconHeight));
            holder.icon.setAdjustViewBounds(true);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.icon.setPadding(0, 0, (int) (5.0f * mode.density), 0);

            // value text view
            holder.valueText = new TextView(context);
            holder.valueText.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            holder.valueText.setGravity(Gravity.RIGHT);

            // detail
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, LayoutParams.WRAP_CONTENT, 1); // weight
            // With zero width and weight 1, detailText shares the bottom row with the left column
            // (weight 3.05), so it gets 1/4.05, about a quarter, of the width. These margins are
            // raw pixels, unlike the density-scaled paddings.
            params.setMargins(10, 0, 5, 5);

            holder.detailText = new TextView(context);
            holder.detailText.setLayoutParams(params);
            holder.detailText.setGravity(Gravity.CENTER);
            holder.detailText.setTextColor(context.getResources().getColor(R.color.white));

            // left column
            holder.leftColumn = new LinearLayout(context);
            holder.leftColumn.setLayoutParams(new LinearLayout.LayoutParams(
                    0, LayoutParams.WRAP_CONTENT,
                    3.05f));
            holder.leftColumn.setOrientation(LinearLayout.HORIZONTAL);
            holder.leftColumn.addView(holder.icon);
            holder.leftColumn.addView(holder.valueText);

            // second row
            holder.bottomRow = new LinearLayout(context);
            holder.bottomRow.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            holder.bottomRow.setOrientation(LinearLayout.HORIZONTAL);
            holder.bottomRow.setGravity(Gravity.BOTTOM);
            holder.bottomRow.addView(holder.leftColumn);
            holder.bottomRow.addView(holder.detailText);

            // root, vertical layout
            holder.root = new LinearLayout(context);
            // The root is the view handed to the list, hence AbsListView layout params rather than
            // plain ViewGroup ones.
            holder.root.setLayoutParams(new AbsListView.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            holder.root.setPadding((int) (10.0f * mode.density), 0, 0, 0);
            holder.root.setOrientation(LinearLayout.VERTICAL);
            holder.root.setGravity(Gravity.CENTER);
            holder.root.addView(holder.nameText);
            holder.root.addView(holder.bottomRow);

            //---text sizing---//
            if (mode.dpWidth >= 800) {
                // Text sizes are in sp and follow the same width tiers as the icon; the 400 and
                // 360 tiers share values.
                holder.nameText.setTextSize(24.0f);
                holder.valueText.setTextSize(40.0f);
                holder.detailText.setTextSize(20.0f);
            } else if (mode.dpWidth >= 600) {
                holder.nameText.setTextSize(20.0f);
                holder.valueText.setTextSize(36.0f);
                holder.detailText.setTextSize(18.0f);
            } else if (mode.dpWidth >= 400) {
                holder.nameText.setTextSize(14.0f);
                holder.valueText.setTextSize(26.0f);
                holder.detailText.setTextSize(14.0f);
            } else if (mode.dpWidth >= 360) {
                holder.nameText.setTextSize(14.0f);
                holder.valueText.setTextSize(26.0f);
                holder.detailText.setTextSize(14.0f);
            } else {
                holder.nameText.setTextSize(14.0f);
                holder.valueText.setTextSize(24.0f);
                holder.detailText.setTextSize(12.0f);
            }
            //---end text sizing---//

            holder.root.setTag(holder);
        } else {
            // Recycled row: its tag was set to its holder when it was built, so no views are
            // created here.
            holder = (UnitListViewHolder) convertView.getTag();
        }

        String unitName = (String) mode.unitNames.get(position);
        String subUnitName = (String) mode.subUnitNames.get(position);

        // Both branches set visibility because rows are recycled: a row that once showed a flag
        // would otherwise keep it in another category. flagIdList entries are used as drawable
        // resource ids.
        if (mode.category == 301) {
            holder.icon.setImageResource((Integer) mode.flagIdList.get(position));
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        holder.nameText.setText(unitName); // name
        holder.detailText.setText(subUnitName); // detail

        // Colours and name padding are set again on every bind, including the white colours that
        // creation already applied.
        holder.detailText
                .setTextColor(context.getResources().getColor(R.color.white));
        holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
        holder.nameText.setPadding(0, 10, 0, 0);

        // The raw result is turned into a string with String.valueOf and then formatted by the
        // converter for the current category.
        holder.valueText.setText(mode.converterUtils.formatNumber(
                String.valueOf(mode.resultValues.get(position)), mode.category));
        holder.valueText.setTextColor(context.getResources().getColor(R.color.unit_list_gray));

        return holder.root;
    }
}
