package net.bradelor.ram;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

/**
 * Handles the onClick event for the custom dialog
 *
 */
class ClearDialogConfirmListener implements View.OnClickListener
{
    final ClearAppsCache cache;
    final int position;
    final Dialog dialog;
    final AppInfo item;

    /**
     * Constructor that sets the activity, app data, list position and dialog
     */
    ClearDialogConfirmListener(ClearAppsCache cache, AppInfo item, int position, Dialog dialog)
    {
        this.cache = cache;
        this.item = item;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * Required click event to launch manual cache clear task and dismiss dialog
     */
    @Override
    public void onClick(View view)
    {
        if (Build.VERSION.SDK_INT >= 11)
        {
            // The task gets the app path and its list position as strings. The main Clear button
            // passes a single empty string instead.
            new ClearAppsCacheTask(cache).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item.path, position + "");
        }
        else
        {
            new ClearAppsCacheTask(cache).execute(item.path, position + "");
        }
        // The dialog is cancelled as soon as the task starts, without waiting for it to finish.
        dialog.cancel();
    }
}
