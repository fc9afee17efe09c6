package net.bradelor.ram;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

/**
 * Manages main Clear button
 *
 */
class ClearButtonListener implements View.OnClickListener
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
    ClearButtonListener(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    @Override
    public void onClick(View view)
    {
        // Taps are ignored while a clear is running.
        if (!cache.taskRunning)
        {
            // start new task to clear selected apps
            if (Build.VERSION.SDK_INT >= 11)
            {
                // executeOnExecutor exists only from API 11. The thread pool lets this task run
                // beside other AsyncTasks instead of queuing behind them.
                new ClearAppsCacheTask(cache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            }
            else
            {
                new ClearAppsCacheTask(cache).execute("");
            }
        }
    }
}
