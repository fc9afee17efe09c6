/*
 * Responds to taps on child rows under the system cache group. It opens that app's system settings
 * page, then shows a long toast explaining how to clear the cache by hand, with different text
 * when hasNewApi is set.
 */
package net.bradelor.ram;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import net.bradelor.R;

/**
 * Handles clicks on expandable list child items
 *
 */
class ChildClickListener implements ExpandableListView.OnChildClickListener
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
    ChildClickListener(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    /**
     * Opens app's settings
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
        int childPosition, long id)
    {
        // Child rows exist only under group 0, so 0 is passed and the child's path selects the
        // app.
        ClearAppsCache.openAppSettings(cache, cache.appAdapter.getChildItem(0, childPosition).path);

        if (cache.hasNewApi)
        {
            Toast.makeText(cache, cache.getString(R.string.how_to_clear_cache_marshmallow), Toast.LENGTH_LONG).show();
        }
        else
        {
            Toast.makeText(cache, cache.getString(R.string.how_to_clear_cache), Toast.LENGTH_LONG).show();
        }
        // Returning true marks the tap as handled.
        return true;
    }
}
