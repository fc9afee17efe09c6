/*
 * Shows the apps the cleaner skips, built from the same two preference keys that RAMCleaner uses,
 * but held in this activity's own fields. Whitelist entries appear unchecked, and system apps
 * whose stored flag is true appear checked. onResume shows a progress dialog and starts
 * LoadIgnoredAppsRunnable on a new thread. IgnoredAppsHandler is the handler bound to this
 * activity, and the adapter is kept static.
 */
package net.bradelor.ram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import net.bradelor.R;

public class RAMIgnoredApps extends Activity {

	public static IgnoredAppAdapter adapter;

	public static boolean isActive = false;
	public ArrayList whiteListApps = new ArrayList();
	public HashMap systemAppSettings = new HashMap();
	public ProgressDialog loadingDialog;
	ListView appList;
	SharedPreferences prefs;
	ArrayList<IgnoredAppInfo> apps = new ArrayList<IgnoredAppInfo>();

	Handler uiHandler = new IgnoredAppsHandler(this);

	/**
	 * Whitelist entries come first, then system apps with a true flag. A package in both sources
	 * appears twice.
	 */
	public ArrayList<IgnoredAppInfo> getIgnoredApps() {
		ArrayList<IgnoredAppInfo> apps = new ArrayList<IgnoredAppInfo>();

		// Add white apps
		for (int i = 0; i < whiteListApps.size(); i++) {
			IgnoredAppInfo app = loadAppInfo((String) whiteListApps.get(i));
			if (app != null) {
				app.checked = false;
				apps.add(app);
			}
		}

		// Add system apps
		Iterator<String> it = systemAppSettings.keySet().iterator();
		while (it.hasNext()) {
			String keyName = it.next();
			if (((Boolean) systemAppSettings.get(keyName)).booleanValue()) {
				IgnoredAppInfo app = loadAppInfo(keyName);
				if (app != null) {
					app.checked = true;
					apps.add(app);
				}
			}
		}
		return apps;
	}

	public IgnoredAppInfo loadAppInfo(String pkg) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInformation = null;
		PackageInfo appinfo = null;

		IgnoredAppInfo returnVal = new IgnoredAppInfo(this);

		returnVal.packageName = pkg;
		// Returns null for this app's own package and for an empty name, such as the lone "" that
		// splitting an empty preference yields.
		if (returnVal.packageName.compareToIgnoreCase("net.bradelor") == 0 || returnVal.packageName.compareToIgnoreCase("") == 0) {
			returnVal = null;
		}

		else {
			packageManager = getPackageManager();
			try {
				applicationInformation = packageManager.getApplicationInfo(returnVal.packageName, 0);
				appinfo = packageManager.getPackageInfo(returnVal.packageName, 0);
				if (applicationInformation != null && appinfo != null) {
					String name = (String) packageManager.getApplicationLabel(applicationInformation);
					// An empty or null label falls back to the package name, and no icon is set in
					// that case.
					if (name == null || name.compareTo("") == 0) {
						returnVal.label = returnVal.packageName;
					}
					else {

						returnVal.label = name;
						returnVal.icon = applicationInformation.loadIcon(packageManager);
					}
				}
				else {
					returnVal.label = returnVal.packageName;
				}
			}
			catch (Exception ex) {
				// Any lookup failure, such as an uninstalled package, still returns an entry
				// labelled with the package name.
				returnVal.label = returnVal.packageName;
			}
		}

		return returnVal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ram_ignore_list);
		setTitle(R.string.ignore_list);
		appList = (ListView) findViewById(R.id.appList);
		appList.setEmptyView(findViewById(R.id.no_apps));
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Load the System Apps List
		systemAppSettings = new HashMap();
		{
			// Same "pkg,1|pkg,0" format that RAMCleaner.saveSystemAppList writes, where only "1"
			// counts as true.
			String hashBuff = prefs.getString("WHITE_LIST_SYSTEM_APPS", "");

			// Make sure its not empty
			if (hashBuff.compareTo("") != 0) {
				String[] hashBuffRays = hashBuff.split("\\|");

				// Add the apps to the hash
				for (int i = 0; i < hashBuffRays.length; i++) {
					String[] item = hashBuffRays[i].split(",");
					systemAppSettings.put(item[0], item[1].compareTo("1") == 0);
				}
			}
		}
		// Load the White list
		whiteListApps = new ArrayList(Arrays.asList(prefs.getString("WHITE_LIST_APPS", getString(R.string.whitelist_apps)).split(",")));
		// The adapter wraps the apps field, which starts empty here.
		adapter = new IgnoredAppAdapter(this, this, R.layout.ram_ignore_list_single, apps);
		appList.setAdapter(adapter);
		// Set in onCreate, so the loading dialog in onResume is shown on each resume after
		// creation.
		isActive = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isActive) {
			// Kept in a public field so it can be reached once loading ends, and it cannot be
			// cancelled by the user.
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setMessage(getString(R.string.loading));
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
		// Package lookups run off the UI thread, with this activity passed to the runnable.
		Thread thread = new Thread(new LoadIgnoredAppsRunnable(this));
		thread.start();
	}
}
