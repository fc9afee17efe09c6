/*
 * Starts a KillSelectedTask for the activity when the clean view is clicked.
 */
package net.bradelor.ram;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

class CleanClickListener implements View.OnClickListener {
	final RAMCleaner activity;
	
	CleanClickListener(RAMCleaner act) {
		activity = act;
	}	
	
	public void onClick(View view) {
		
	    // From API 11 on, the task is sent to the thread pool executor so it can run in parallel
	    // instead of on the serial default.
	    if (Build.VERSION.SDK_INT >= 11) 
	    	new KillSelectedTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
	    else 
	    	new KillSelectedTask(activity).execute("");
		
	}
}
