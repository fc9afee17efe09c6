/*
 * Kills each selected app in the activity's list off the UI thread. It then hides the progress
 * bar, refreshes the activity and, after 1500 ms, returns to the main screen.
 */
package net.bradelor.ram;

import android.os.AsyncTask;
import android.os.Handler;

class KillSelectedTask extends AsyncTask {
	final RAMCleaner activity;
	
	KillSelectedTask(RAMCleaner act) {
		activity = act;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// Kill the selected apps; an app that fails is skipped
		int i = 0;
		while (i < activity.apps.size()) {
			try {
				if (activity.apps.get(i).selected)
					RAMCleaner.killApp(activity, activity.apps.get(i).packageName);
				i++;
			} catch (Exception e) {
				i++;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		try {
			
			// The delayed return is posted first, so it still runs if the UI calls below throw.
			new Handler().postDelayed(new ReturnToMainRunnable(this), 1500);
			
			activity.setProgressBarVisibility(false);	
			activity.onResume();
		} catch (Exception e) {
		}
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.setProgressBarVisibility(true);
	}

}
