/*
 * Deletes one APK in the background, chosen by the adapter position passed as the first execute
 * argument, then removes that row and refreshes the size total.
 */
package net.bradelor.ram;

import android.os.AsyncTask;

class DeleteSingleApkTask extends AsyncTask {
	/**
	 * Stays -1 if reading the position argument fails, and then onPostExecute removes no row.
	 */
	int position = -1;
	final ObsoleteAPKs activity;
	
	DeleteSingleApkTask(ObsoleteAPKs act) {

		activity = act;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		activity.sendStatusMessage((String) values[0], true);
	} 
	
	@Override
	protected Object doInBackground(Object... arg0) {
		try {
			// The argument must be an Integer; a wrong type or a missing argument throws, the
			// exception is swallowed and no file is deleted.
			position = (Integer) arg0[0];
			ApkInfo apk = activity.apkAdapter.getApk(position);

			publishProgress(apk.filePath);
			activity.deleteApkFile(apk.filePath);
			
			
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Tries the UI update once
		while (true) {
			try {
				activity.setProgressBarVisibility(false);
				if (position >= 0)
					activity.apkAdapter.removeAt(position);
				activity.sendStatusMessage("Done!", true);
				activity.updateTotalSizeView();
				// busy is cleared here, or in the catch below if a UI step fails.
				activity.busy = false;
				return;
			} catch (Exception e) {
				activity.busy = false;
				return;
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.busy = true;
		activity.setProgressBarVisibility(true);
	}

}
