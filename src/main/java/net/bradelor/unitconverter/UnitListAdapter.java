/*
 * Supplies the wheel-mode activity's unit rows. Each row is a vertical layout with a title line
 * and, below it, an icon beside a subtitle, sized in tiers by screenWidth and scaled by dpScale.
 * New rows are built once and tagged with a UnitItemHolder, and recycled rows reuse that holder.
 * Every call refills the texts and the icon from mainUnitNames, subUnitNames and, for category
 * 301, flagIdList at the same position.
 */
package net.bradelor.unitconverter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.widget.adapters.BaseWheelTextAdapter;

class UnitListAdapter extends BaseWheelTextAdapter
{

    @Override
    public int getItemCount()
    {
        // The count follows mainUnitNames. subUnitNames, and flagIdList for type 301, need at least
        // as many entries.
        return activity.mainUnitNames.size();
    }

    @Override
    public View getItem(int position, View convertView, ViewGroup parent)
    {
        // A null convertView means no row can be reused, so all views are created; otherwise the
        // holder comes back from the tag set below.
        if(convertView == null)
        {
            holder = new UnitItemHolder(this);
            int iconSize;
            // Icon side in pixels: screenWidth 720 with dpScale 1.5 falls in the 600 tier, giving
            // (int)(30 × 1.5) = 45; the cast truncates, so 20 × 1.33 = 26.6 gives 26.
            if(activity.screenWidth >= 800)
                iconSize = (int)(36F * activity.dpScale);
            else
            if(activity.screenWidth >= 600)
                iconSize = (int)(30F * activity.dpScale);
            else
                iconSize = (int)(20F * activity.dpScale);
            holder.icon = new ImageView(context);
            holder.icon.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
            holder.icon.setAdjustViewBounds(true);
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.titleView = new TextView(context);
            holder.titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
            holder.titleView.setTextSize(16F);
            holder.titleView.setGravity(Gravity.RIGHT);
            holder.titleView.setLines(1);
            holder.subtitleView = new TextView(context);
            holder.subtitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.subtitleView.setGravity(Gravity.RIGHT);
            holder.iconRow = new LinearLayout(context);
            holder.iconRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
            holder.iconRow.setOrientation(LinearLayout.HORIZONTAL);
            holder.iconRow.addView(holder.icon);
            holder.iconRow.addView(holder.subtitleView);
            holder.row = new LinearLayout(context);
            holder.row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.row.setOrientation(LinearLayout.VERTICAL);
            holder.row.setGravity(Gravity.CENTER);
            holder.row.addView(holder.titleView);
            holder.row.addView(holder.iconRow);
            // Padding and text sizes use five width tiers; e.g. screenWidth 480 with dpScale 2
            // gives 12 px vertical padding, title 20 and subtitle 16. Below 400 the subtitle keeps
            // its default size.
            if(activity.screenWidth >= 800)
            {
                holder.row.setPadding(0, (int)(15F * activity.dpScale), 0, (int)(15F * activity.dpScale));
                holder.titleView.setTextSize(30F);
                holder.subtitleView.setTextSize(20F);
            } else
            if(activity.screenWidth >= 600)
            {
                holder.row.setPadding(0, (int)(10F * activity.dpScale), 0, (int)(10F * activity.dpScale));
                holder.titleView.setTextSize(25F);
                holder.subtitleView.setTextSize(18F);
            } else
            if(activity.screenWidth >= 400)
            {
                holder.row.setPadding(0, (int)(6F * activity.dpScale), 0, (int)(6F * activity.dpScale));
                holder.titleView.setTextSize(20F);
                holder.subtitleView.setTextSize(16F);
            } else
            if(activity.screenWidth >= 360)
            {
                holder.row.setPadding(0, (int)(3F * activity.dpScale), 0, (int)(3F * activity.dpScale));
                holder.titleView.setTextSize(18F);
            } else
            {
                holder.row.setPadding(0, (int)(1.0F * activity.dpScale), 0, (int)(1.0F * activity.dpScale));
                holder.titleView.setTextSize(15F);
            }
            // The reuse branch below depends on this tag; without it getTag would give null and
            // the holder's views could not be reached.
            holder.row.setTag(holder);
        } else
        {
            holder = (UnitItemHolder)convertView.getTag();
        }
        // Visibility and image are set on every call, because a reused row may still carry the
        // icon state of its previous position or category.
        if(activity.category == 301)
            holder.icon.setVisibility(ImageView.VISIBLE);
        else
            holder.icon.setVisibility(ImageView.GONE);
        // The name lists hold untyped elements, so they are cast here; an entry that is not a
        // CharSequence would throw ClassCastException.
        holder.titleView.setText((CharSequence)activity.mainUnitNames.get(position));
        holder.subtitleView.setText((CharSequence)activity.subUnitNames.get(position));
        if(activity.category == 301)
            holder.icon.setImageResource(((Integer)activity.flagIdList.get(position)).intValue());
        else
            holder.icon.setImageResource(R.drawable.nothing);
        return holder.row;
    }

    @Override
    protected CharSequence getItemText(int position)
    {
        // No text is supplied per item; row content is built entirely in getItem.
        return null;
    }

    /**
     * Shared across calls and overwritten at the start of each getItem, so it describes only the
     * row being filled at that moment.
     */
    private UnitItemHolder holder;
    final UnitConverterActWheelMode activity;
    private Context context;

    protected UnitListAdapter(UnitConverterActWheelMode unitconverteractwheelmode, Context context1)
    {
        super(context1);
        activity = unitconverteractwheelmode;
        context = context1;
    }
}
