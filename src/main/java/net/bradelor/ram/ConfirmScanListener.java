/*
 * Starts a DeleteApksTask when the dialog's confirm button is pressed; the button index is not
 * checked.
 */
package net.bradelor.ram;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

class ConfirmScanListener implements DialogInterface.OnClickListener
{
    final ObsoleteAPKs activity;
    
    ConfirmScanListener(final ObsoleteAPKs activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        // From API 11 the task is sent to the thread pool, so it can run alongside other
        // AsyncTasks instead of waiting in the default queue.
        if (Build.VERSION.SDK_INT >= 11) {
            new DeleteApksTask(this.activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
        else {
            new DeleteApksTask(this.activity).execute("");
        }
    }
}
