/*
 * Runs one cleanup action off the UI thread, chosen by the string passed to execute. When it
 * finishes, it decrements Configure's shared pending count. The task that brings the count to zero
 * closes the progress dialog, opens the main screen and shows a success toast.
 */
package net.bradelor.ram;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import net.bradelor.R;

class CleanupTask extends AsyncTask
{
    final Configure configure;
    String lastAction;
    
    CleanupTask(final Configure configure) {
        super();
        this.lastAction = "";
        this.configure = configure;
    }
    
    @Override
    protected final Object doInBackground(final Object... array) {
        // Only the first argument is read, and it selects the action.
        this.lastAction = (String)array[0];
        if (this.lastAction.equals("clear_apps_cache")) {
            // On Marshmallow and later the free-storage request is skipped, and only the cache
            // clearing runs.
            if (!this.configure.isMarshmallowOrLater) {
                this.configure.requestFreeStorage();
            }
            this.configure.clearAppsCache(true);
        }
        else if (this.lastAction.equals("clean_ram")) {
            RAMCleaner.killBackgroundApps(this.configure);
        }
        else if (!this.lastAction.equals("delete_obsolete_apks")) {
            if (this.lastAction.equals("clear_browser_history")) {
                this.configure.doNothing();
            }
            else if (this.lastAction.equals("clear_market_history")) {
                this.configure.clearMarketHistory();
            }
        }
        return 0;
    }
    
    @Override
    final protected void onPostExecute(final Object o) {
        Configure.decrementPending();
        // Tasks that finish earlier leave the dialog open; only the last pending task enters this
        // block.
        if (Configure.pendingTasks <=  0) {
            try {
                this.configure.progressDialog.dismiss();
                final Intent intent = new Intent(this.configure, RamMainActivity.class);
                intent.putExtra("text", this.configure.getString(R.string.one_touch_cleaned));
                this.configure.startActivity(intent);
            }
            catch (Exception ex) {}
            Toast.makeText(this.configure, this.configure.getString(R.string.success), 0).show();
        }
    }
}
