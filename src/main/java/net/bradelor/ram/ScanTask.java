package net.bradelor.ram;

import android.os.AsyncTask;

/**
 * Runs scanProcesses off the UI thread. Its result is not used.
 */
class ScanTask extends AsyncTask {

	final RAMCleaner activity;

	ScanTask(RAMCleaner act) {
		activity = act;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		return activity.getAvailableMemory();
	}
	
	@Override
	protected void onPostExecute(Object result) {
	}

}
