package net.bradelor.ram;

import android.content.DialogInterface;

/**
 * Manages onClick listener for confirmation dialog
 *
 */
class ClearConfirmListener implements DialogInterface.OnClickListener
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
    ClearConfirmListener(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    /**
     * Opens the storage settings
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Every button using this listener opens storage settings, and which is ignored.
        cache.showStorageSettings();
    }
}
