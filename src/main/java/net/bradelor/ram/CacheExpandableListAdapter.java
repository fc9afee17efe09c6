/*
 * Backs an expandable list in which group 0 is a system cache row and every other group is an app
 * with its own checkbox. Only group 0 has children, taken from a separate children list. Groups
 * and children are copied into new lists when the adapter is built and on each refresh, so later
 * changes to the caller's lists do not show until refresh is called again. Selection is kept in
 * each AppInfo's enabled flag. Bulk selection changes rewrite cache.totalClearable, call
 * notifyDataSetChanged to redraw, then call cache.animateCacheValue to show the new total.
 */
package net.bradelor.ram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import net.bradelor.R;

/**
 * Adapter responsible for creating expandable lists
 *
 */
public class CacheExpandableListAdapter extends BaseExpandableListAdapter
{
    private Activity activity;
    /**
     * Raw list of AppInfo rows, with the system cache row at index 0; MultipleCheckClickListener
     * reads and changes it directly by position.
     */
    ArrayList groups;
    /**
     * AppInfo rows shown only under group 0.
     */
    ArrayList children;
    /**
     * Owning screen; supplies totalClearable, hasNewApi, resources and the total animation.
     */
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity, groups and children
     */
    public CacheExpandableListAdapter(ClearAppsCache cache, Activity activity, ArrayList groups, ArrayList children)
    {
        this.cache = cache;
        this.activity = activity;
        // These are shallow copies. The AppInfo objects are shared with the caller, so flipping
        // enabled here is seen through the caller's items, but adding to or removing from the
        // caller's lists is not.
        this.groups = new ArrayList<AppInfo>(groups);
        this.children = new ArrayList<AppInfo>(children);
    }

    /**
     * Returns a group item
     */
    public AppInfo getGroupItem(int groupPosition)
    {
        // A position outside groups throws IndexOutOfBoundsException from ArrayList.get.
        return (AppInfo) groups.get(groupPosition);
    }

    /**
     * Returns a child item
     */
    public AppInfo getChildItem(int groupPosition, int childPosition)
    {
        // Only group 0 has children; any other group gives null, matching getChildrenCount, which
        // reports zero for them.
        if (groupPosition == 0)
        {
            return (AppInfo) children.get(childPosition);
        }
        return null;
    }

    /**
     * Method to deselect all groups
     */
    public void clearSelection()
    {
        // Every group is cleared, the system cache row included; selectedMap is not touched, so
        // the stored choices stay as they were.
        for (int i = 0; i < groups.size(); i++)
        {
            ((AppInfo) groups.get(i)).enabled = false;
        }
        // With nothing selected the total is exactly zero, so it is set rather than recomputed.
        cache.totalClearable = 0;
        notifyDataSetChanged();
        cache.animateCacheValue();
    }

    /**
     * Method to refresh groups and children
     */
    public void refresh(ArrayList currentGroups, ArrayList currentChildren)
    {
        // Takes fresh copies of the given lists. After a scan the handler passes the apps list as
        // groups and the cached apps as children.
        groups = new ArrayList<AppInfo>(currentGroups);
        children = new ArrayList<AppInfo>(currentChildren);
        notifyDataSetChanged();
    }

    /**
     * Method to select all groups
     */
    public void selectAll()
    {
        // The total is rebuilt from zero as the sum of the sizes of the groups left enabled.
        // Example: on the old API, a system cache of 40 plus apps of 10 and 5 gives 55; on the new
        // API the 40 is left out and the total is 15. Group 0 is read without a check, so groups
        // must not be empty.
        cache.totalClearable = 0;
        
        // new api
        if (cache.hasNewApi)
        {
            ((AppInfo) groups.get(0)).enabled = false;
        }
        // old api
        else
        {
            // enable cache checkbox
            ((AppInfo) groups.get(0)).enabled = true;
            // On the old API the system cache row can be selected, so its size counts toward the
            // total.
            cache.totalClearable += ((AppInfo) groups.get(0)).size;
        }
        // Starts at 1 because row 0 was handled above.
        for (int i = 1; i < groups.size(); i++)
        {
            ((AppInfo) groups.get(i)).enabled = true;
            cache.totalClearable += ((AppInfo) groups.get(i)).size;
        }
        notifyDataSetChanged();
        cache.animateCacheValue();
    }

    /**
     * Returns a child item
     */
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * Returns child id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Children exist only under group 0, so in practice this id equals childPosition; for
        // example, group 0 child 3 gives 0 * size + 3 = 3.
        return (long) (groups.size() * groupPosition + childPosition);
    }

    /**
     * Method to initialize child list view
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parentView)
    {
        // Reuses the recycled row when one is given. If childPosition is past the end of children,
        // the view comes back unchanged and a recycled row keeps its old text and icon.
        View view = convertView;
        // initialize list view
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) (activity).getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.ram_list_single_child, null);
        }

        // set items
        if (childPosition < children.size())
        {
            // get all app info
            AppInfo package_ = (AppInfo) children.get(childPosition);

            // icon
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            iconView.setImageDrawable(package_.icon);

            // name
            TextView appName = (TextView) view.findViewById(R.id.appName);
            appName.setText(package_.label);

            // size
            TextView size = (TextView) view.findViewById(R.id.size);
            size.setText(ClearAppsCache.formatSize(package_.size));
        }
        return view;
    }

    /**
     * Returns the number of children
     */
    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Returning 0 for other groups means the list never asks getChildItem for them, so its
        // null is never used.
        return groupPosition == 0 ? children.size() : 0;
    }

    /**
     * Returns a group item
     */
    @Override
    public Object getGroup(int groupPosition)
    {
        return getGroupItem(groupPosition);
    }

    /**
     * Returns the number of groups
     */
    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    /**
     * Returns group position
     */
    @Override
    public long getGroupId(int groupPosition)
    {
        // The id is the position; together with hasStableIds returning true, an id follows the
        // row's position rather than its app.
        return (long) groupPosition;
    }

    /**
     * Method to initialize group list view
     */
    @Override
    @SuppressLint("NewApi")
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parentView)
    {
        View view = convertView;
        // initialize list view
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) (activity).getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.ram_list_single_multiple, null);
        }

        // set items
        if (groupPosition < groups.size())
        {
            // set alpha and padding
            RelativeLayout appInfo = (RelativeLayout) view.findViewById(R.id.appInfo);
            // Group 0 and the app rows share one layout and switch between these two sections by
            // visibility. Each branch sets both, because a recycled view may come from the other
            // kind of row.
            RelativeLayout systemCache = (RelativeLayout) view.findViewById(R.id.systemCacheInfo);

            // group
            AppInfo group = (AppInfo) groups.get(groupPosition);

            // icon
            ImageView icon = (ImageView) view.findViewById(R.id.icon);

            // system cache
            if (groupPosition == 0)
            {
                // set visibility of app layout and cache layout
                appInfo.setVisibility(View.GONE);
                systemCache.setVisibility(View.VISIBLE);

                // alpha
                TextView title = (TextView) view.findViewById(R.id.systemCache);
                title.setText(group.label);
                TextView status = (TextView) view.findViewById(R.id.systemCacheStatus);
                
                // new api
                if (cache.hasNewApi)
                {
                    // On the new API the system cache row is dimmed to 0.7; the app branch sets
                    // alpha back to 1.0 so a recycled row does not stay dimmed.
                    view.setAlpha((float) 0.7);
                    status.setText("(Clear Manually: Internal Cache)");
                }

                // padding
                int padding = (int) (3 * cache.getResources().getDisplayMetrics().density + 0.5f);
                // padding is 3 dp in pixels, rounded by adding 0.5 before truncating: density 2.0
                // gives 6.5, which becomes 6; density 1.5 gives 5.0, which becomes 5.
                view.setPadding(0, padding, 0, 0);

                // expanded - collapsed group
                ImageView imgExpandCollapse = (ImageView) view.findViewById(R.id.imgExpandCollapse);
                // The null check means a layout without the arrow view is simply skipped.
                if (imgExpandCollapse != null)
                {
                    if (isExpanded)
                    {
                        imgExpandCollapse.setImageResource(R.drawable.expanded);
                    }
                    else
                    {
                        imgExpandCollapse.setImageResource(R.drawable.unexpanded);
                    }
                }
            }
            // not system cache
            else
            {
                // set visibility of app layout and cache layout
                appInfo.setVisibility(View.VISIBLE);
                systemCache.setVisibility(View.GONE);
                
                // new api
                if (cache.hasNewApi)
                {
                    view.setAlpha((float) 1.0);
                }

                // remove padding
                view.setPadding(0, 0, 0, 0);
            }

            // icon
            icon.setImageDrawable(group.icon);

            // name
            TextView appName = (TextView) view.findViewById(R.id.appName);
            appName.setText(group.label);

            // version
            TextView version = (TextView) view.findViewById(R.id.version);
            // A null version shows unknown. A version longer than 13 characters is cut to its
            // first 10 plus an ellipsis, so a 15-character version shows 10 characters and "...";
            // one of 13 or fewer shows in full.
            if (group.version == null)
            {
                version.setText("Ver: unknown");
            }
            else
            {
                if (group.version.length() > 13)
                {
                    version.setText("Ver: " + group.version.substring(0, 10) + "...");
                }
                else
                {
                    version.setText("Ver: " + group.version);
                }
            }

            // date
            TextView lastUsed = (TextView) view.findViewById(R.id.date);
            // lastUsed is read as epoch milliseconds through java.util.Date and formatted with the
            // device's date format setting.
            java.text.DateFormat dateFormat = DateFormat.getDateFormat(activity);
            lastUsed.setText((dateFormat.format(new Date(group.lastUsed))));

            // size
            TextView size = (TextView) view.findViewById(R.id.size);
            size.setText(ClearAppsCache.formatSize(group.size));

            // checkbox
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.multipleOption);
            // The box is set from the enabled flag on every bind. The listener is replaced each
            // time too, so a recycled checkbox acts on the current position and not the old one.
            checkBox.setChecked(group.enabled);

            // Handle checkbox click events
            checkBox.setOnClickListener(new MultipleCheckClickListener(this, groupPosition, checkBox));
        }
        return view;
    }

    /**
     * Returns true if the same ID always refers to the same object.
     */
    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    /**
     * Returns true if the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Returning true lets ChildClickListener receive taps on child rows.
        return true;
    }
}
