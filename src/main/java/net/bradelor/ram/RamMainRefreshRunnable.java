package net.bradelor.ram;

/**
 * Refresh class for repeating UI updates
 *
 */
class RamMainRefreshRunnable implements Runnable
{
    final RamMainActivity activity;

    /**
     * Constructor that sets the activity
     */
    RamMainRefreshRunnable(RamMainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Required run method to fetch storage and memory info
     */
    @Override
    public void run()
    {
        // get storage/memory data again
        activity.refreshMemoryInfo();
        // Both values must be fresh before message 2 below, because that handler reads them. The
        // task then reposts itself, so it repeats every pollIntervalMs until removed from
        // loopHandler.
        activity.refreshStorageInfo();

        // update ui
        activity.uiHandler.sendEmptyMessage(2);

        // refresh data after the poll interval
        activity.loopHandler.postDelayed(activity.refreshTask, activity.pollIntervalMs);
    }
}
