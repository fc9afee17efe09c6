package net.bradelor.ram;

import android.view.View;

/**
 * Handles the removal of apps from RAM Cleaner ignore list
 *
 */
class RamItemRemoveClickListener implements View.OnClickListener
{
    /**
     * The position is fixed when the listener is created and is used as an index into
     * adapter.apps.
     */
    final IgnoredAppAdapter adapter;
    final int position;

    /**
     * Constructor that sets the adapter and app position
     */
    RamItemRemoveClickListener(IgnoredAppAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Removes the app at this position from the ignore list
     */
    @Override
    public void onClick(View view)
    {
        // remove package from the ignore settings
        RAMCleaner.loadWhiteLists(adapter.activity);
        RAMCleaner.removeFromWhitelist(adapter.activity, adapter.apps.get(position).packageName);
        // Both calls read apps.get(position) before the entry is removed below. After removal the
        // same index would name the next app, or be out of range at the end of the list.
        RAMCleaner.ignoreSystemApp(adapter.activity, adapter.apps.get(position).packageName);

        // remove from list
        adapter.apps.remove(position);

        // pass the updated list on
        RAMIgnoredApps.adapter.setApps(adapter.apps);
    }
}
