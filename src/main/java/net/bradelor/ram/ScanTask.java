package net.bradelor.ram;

import android.os.AsyncTask;

/**
 * Runs getAvailableMemory off the UI thread, which also caches totalMem. Its result is not used.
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
