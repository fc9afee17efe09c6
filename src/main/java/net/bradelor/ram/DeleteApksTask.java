/*
 * Deletes every selected APK in the activity's adapter on a background thread, publishing each
 * path as progress, then removes those rows and opens RamMainActivity. onPreExecute sets the
 * activity's busy flag and shows the progress bar; onPostExecute hides the bar and clears busy.
 */
package net.bradelor.ram;

import android.content.Intent;
import android.os.AsyncTask;

class DeleteApksTask extends AsyncTask {
	final ObsoleteAPKs activity;
	
	
	DeleteApksTask(ObsoleteAPKs act) {
		activity = act;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		activity.sendStatusMessage((String) values[0], true);
	} 
	
	
	@Override
	protected Object doInBackground(Object... arg0) {
		// Delete the APKs selected; an item that fails is skipped
		int i = 0;
		while (i < activity.apkAdapter.getCount()) {
			try {
				ApkInfo apk = activity.apkAdapter.getApk(i);
				if (apk.selected) {

					// Each path is published before its deletion, so the status line names the
					// file being removed.
					this.publishProgress(apk.filePath);
					activity.deleteApkFile(apk.filePath);
					
				}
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
			// Any failure in these UI steps is swallowed, but busy is still cleared below, so the
			// flag is reset even then.
			activity.setProgressBarVisibility(false);			
			activity.apkAdapter.removeSelected();
			activity.sendStatusMessage("Done!", true);
			activity.updateTotalSizeView();
			
			Intent i = new Intent(activity, RamMainActivity.class);
			i.putExtra("text", "APKs Deleted");
			activity.startActivity(i);
			
			
		} catch (Exception e) {
		}
		
		activity.busy = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.busy = true;
		activity.setProgressBarVisibility(true);
	}

}
