/*
 * Clears app caches on a background thread for a ClearAppsCache screen, reporting each step as a
 * pair of a label and an index string through publishProgress. params[0] chooses the mode. When it
 * is the very empty-string object (compared with ==), every enabled group item is cleared.
 * Otherwise params[1] gives one item's index. onPreExecute marks the task running and shows the
 * progress bar, and onPostExecute hides the bar, posts "Done!", re-runs onResume and then clears
 * the running flag.
 */
package net.bradelor.ram;

import android.os.AsyncTask;
import android.view.View;

import java.util.HashMap;

class ClearAppsCacheTask extends AsyncTask<Object, String, Object> {
	final ClearAppsCache cache;

	ClearAppsCacheTask(ClearAppsCache cache) {
		super();
		this.cache = cache;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String label;
		// Full mode: item 0 is cleared through requestFreeStorage rather than by package path. The
		// loop starts at 1, so item 0 is never cleared twice.
		if (params[0] == "") { // clear all cache
			try {
				int i = 1;
				AppInfo appInfo = cache.appAdapter.getGroupItem(0);
				if (cache.appAdapter.getGroupItem(0).enabled) {
					label = appInfo.label;
					publishProgress(new String[] { label, "0" });
					cache.requestFreeStorage(false);
					i = 1;
				}
				// Progress for each remaining item is reported as ("System", index); for example,
				// item 3 publishes {"System", "3"}.
				for (; i < cache.appAdapter.getGroupCount(); i++) {
					appInfo = cache.appAdapter.getGroupItem(i);
					if (appInfo.enabled) {
						publishProgress(new String[] { "System", (new StringBuilder(String.valueOf(i))).toString() });
						ClearAppsCache.clearPackageCache(appInfo.path, cache);
					}
				}
			} catch (Exception ex) {
			}
			// The selection map is replaced after a full pass, even when an exception cut the pass
			// short.
			cache.selectedMap = new HashMap<String, Boolean>();
			return 0;
		} else { // clear the cache of one app
			try {
				// params[1] must be a decimal index string; a non-numeric value throws, the catch
				// swallows it, and nothing is cleared. Index "0" again means requestFreeStorage.
				AppInfo appInfo = cache.appAdapter.getGroupItem(Integer.parseInt((String) params[1]));
				if ("0".equals(params[1])) {
					publishProgress(new String[] { "System", "0" });
					cache.requestFreeStorage(false);
				} else {
					String label1 = appInfo.label;
					publishProgress(new String[] { label1, (String) params[1] });
					ClearAppsCache.clearPackageCache((String) params[0], cache);
				}
			} catch (Exception ex) {
			}
		}
		// The single-item path returns 1 and the full path returns 0; onPostExecute ignores the
		// value.
		return 1;
	}

	@Override
	protected void onPostExecute(Object obj) {
		try {
			cache.setProgressBarVisibility(false);
			cache.progressBar.setVisibility(View.INVISIBLE);
			cache.sendUpdateMessage("Done!", true);
			cache.onResume();
		} catch (Exception e) {
		}
		this.cache.taskRunning = false;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		this.cache.taskRunning = true;
		cache.setProgressBarVisibility(true);
		this.cache.progressBar.setVisibility(View.VISIBLE);
	}
}
