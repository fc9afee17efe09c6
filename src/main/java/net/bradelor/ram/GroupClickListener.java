package net.bradelor.ram;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Handles clicks on parent expandable list items
 *
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
    GroupClickListener(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    /**
     * Displays custom dialog for any group but the system cache
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition,
        long id)
    {
        // Returning false lets group 0, the system cache, expand and collapse. Other groups
        // consume the click and open the clear dialog instead.
        if (groupPosition == 0)
        {
            return false;
        }
        else
        {
            cache.showClearDialog(cache.appAdapter.getGroupItem(groupPosition), groupPosition);
            return true;
        }
    }
}
