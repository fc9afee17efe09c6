package net.bradelor.ram;

import android.view.View;
import android.widget.CheckBox;

/**
 * Handles group item checkbox clicks
 *
 */
class MultipleCheckClickListener implements View.OnClickListener
{
    final CacheExpandableListAdapter adapter;
    final int groupPosition;
    final CheckBox checkBox;

    /**
     * Constructor that sets the adapter, checkbox, and list position
     */
    MultipleCheckClickListener(CacheExpandableListAdapter adapter, int groupPosition, CheckBox checkBox)
    {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.checkBox = checkBox;
    }

    /**
     * Handles clicks from a checkbox
     */
    @Override
    public void onClick(View view)
    {
        // On the new API the system cache can't be selected. The click opens the settings prompt,
        // and the box is unchecked again.
        if (groupPosition == 0 && adapter.cache.hasNewApi)
        {
            adapter.cache.promptStorageSettings();
            checkBox.setChecked(false);
        }
        else
        {
            // enable / disable
            ((AppInfo) adapter.groups.get(groupPosition)).enabled = checkBox.isChecked();

            // save state
            adapter.cache.selectedMap.put(((AppInfo) adapter.groups.get(groupPosition)).path,
                    ((AppInfo) adapter.groups.get(groupPosition)).enabled);

            // add to total clearable amount
            if (checkBox.isChecked())
            {
                // The CheckBox has already toggled when onClick runs, so isChecked() is the new
                // state. Checking a 300 item moves a total of 1500 to 1800, and unchecking it
                // moves the total back.
                adapter.cache.totalClearable += ((AppInfo) adapter.groups.get(groupPosition)).size;
            }
            // subtract from total clearable amount
            else
            {
                adapter.cache.totalClearable -= ((AppInfo) adapter.groups.get(groupPosition)).size;
            }

            // update total
            adapter.cache.animateCacheValue();
        }
    }
}
