/*
 * Lists running apps with their memory use so the user can pick ones to stop, and holds the static
 * helpers that kill background processes. The whitelist and the system-app settings are static
 * fields shared by every caller. They are loaded from default preferences under WHITE_LIST_APPS
 * (comma-separated) and WHITE_LIST_SYSTEM_APPS ("pkg,1|pkg,0"). killBackgroundApps and onDestroy
 * reset them to empty, so loadWhiteLists must run before isWhitelisted or isSystemAppSelected give
 * useful answers. Each onResume starts a ScanTask and a ProcessLoader thread, while RefreshHandler
 * receives messages for this activity.
 */
package net.bradelor.ram;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

@SuppressLint("NewApi")
public class RAMCleaner extends Activity {

	public ListView appList;
	public RamAppAdapter adapter;
	public ArrayList<RamAppInfo> apps = new ArrayList<RamAppInfo>();
	public ArrayList<RamAppInfo> scannedApps = new ArrayList<RamAppInfo>();
	public ArrayList<RamAppInfo> previousApps = new ArrayList<RamAppInfo>();
	public ArrayList<String> scannedPackages = new ArrayList<String>();
	public boolean listLoaded = false;
	public boolean cleaning = false;

	String[] contextMenuItems = null;

	long totalMem = 0;

	public static ArrayList appWhiteList = new ArrayList();
	public static HashMap systemAppSettings = new HashMap();

	long selectedMemory = 0;
	private boolean allSelected = false;

	private long lastUpdate = 0;

	LinearLayout loader;
	TextView ramInfo;
	TextView ramMemInfo;

	SharedPreferences prefs;

	Handler handler = new RefreshHandler(this);

	// ADS
	private AdManager adManager;

	/**
	 * Read the total memory of the device
	 */
	public static long readTotalMemory() {
		// Stays -1 when /proc/meminfo cannot be read.
		long m = -1;

		try {
			// Only the first line is read, expected as "MemTotal: 2048000 kB". Splitting on
			// whitespace gives ["MemTotal:", "2048000", "kB"], and the kB value times 1024 gives
			// 2,097,152,000 bytes.
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);

			// MemTotal line (line 1)
			String load = reader.readLine();

			// Split the line on whitespace
			String[] values = load.split("\\s+");

			// MemTotal value (index 1)
			m = Integer.valueOf(values[1]).intValue() * 1024L;

			reader.close();
		}
		catch (IOException e) {
			m = -1;
		}

		return m;
	}

	/**
	 * Takes a value in kilobytes and scales it to bytes first. For example, 1536 becomes 1,572,864
	 * bytes, which prints "1.5 MB". Because of that scaling, the "B" branch is reached only for b
	 * of zero or below.
	 */
	public static String formatMemory(long b) {
		long bytes = b * 1024;
		DecimalFormat d = new DecimalFormat("#.#");
		if (bytes < 1024) {
			return bytes + " B";
		}
		else if (bytes < 1024 * 1024) {
			return d.format(bytes / 1024D) + " KB";
		}
		else {
			return d.format(bytes / (1024D * 1024)) + " MB";
		}
	}

	/**
	 * Kills the background processes of launchable apps that are not ignored
	 */
	public static void killBackgroundApps(Context mContext) {
		// Reloads the static lists first, because a previous run or onDestroy may have left them
		// empty.
		loadWhiteLists(mContext);
		try {
			ArrayList<String> killed = new ArrayList<String>();
			ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

			// TreeMaps keyed by pid make the later loop visit pids in ascending order. A repeated
			// pid overwrites its earlier name.
			Map<Integer, String> pidMap = new TreeMap<Integer, String>();
			Map<Integer, Integer> importanceMap = new TreeMap<Integer, Integer>();

			// Before Lollipop, running app processes are enumerated. From Lollipop on, running
			// services are used instead, keyed by their package name, with every entry marked
			// IMPORTANCE_BACKGROUND.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();

				// Put in the map, for each pid its process name
				for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
					// Only care if it has launch activity
					Intent nLaunch = mContext.getPackageManager().getLaunchIntentForPackage(stripProcessSuffix(appProcess.processName));
					// Keeps only processes whose stripped name has a launch intent, meaning apps
					// with a launcher entry.
					if (nLaunch != null) {
						pidMap.put(appProcess.pid, appProcess.processName);
						importanceMap.put(appProcess.pid, appProcess.importance);
					}
				}
			}
			else {
				List<ActivityManager.RunningServiceInfo> runningServices = mActivityManager.getRunningServices(Integer.MAX_VALUE);
				// Put in the map, for each pid its process name

				for (ActivityManager.RunningServiceInfo rs : runningServices) {
					Intent nLaunch = mContext.getPackageManager().getLaunchIntentForPackage(stripProcessSuffix(rs.service.getPackageName()));
					if (nLaunch != null) {
						pidMap.put(rs.pid, rs.service.getPackageName());
						importanceMap.put(rs.pid, ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
					}
				}
			}

			// Go through the PIDs of the map one at a time
			Iterator it = pidMap.keySet().iterator();
			while (it.hasNext()) {

				// Memory info is requested for one pid at a time, so pids[0] maps each result back
				// to its name.
				int[] pids = new int[]{(Integer) it.next()};

				Debug.MemoryInfo[] memoryInfoArray = mActivityManager.getProcessMemoryInfo(pids);
				for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {

					// Get the process name matching the provided pid
					String pidName = pidMap.get(pids[0]);

					// "com.example:remote" becomes "com.example", so the package lookups and the
					// whitelist check use the package name.
					pidName = stripProcessSuffix(pidName);

					ApplicationInfo applicationInfo = null;
					PackageInfo packageInfo = null;

					PackageManager packageManager = mContext.getPackageManager();

					try {
						applicationInfo = packageManager.getApplicationInfo(pidName, 0);
						packageInfo = packageManager.getPackageInfo(pidName, PackageManager.GET_SIGNATURES);
					}
					catch (Exception e) {
						// If the lookup fails, empty info objects are substituted so the loop goes
						// on to the next pid instead of aborting.
						applicationInfo = new ApplicationInfo();
						packageInfo = new PackageInfo();
					}


					if (applicationInfo != null && packageInfo != null) {
						// Home apps and apps signed like the "android" package are spared by
						// default, because isSystemAppSelected returns true when no setting is
						// stored. They are killed only if a stored "pkg,0" makes systemSelected
						// false.
						boolean isLauncher = isSystemLauncher(mContext, packageInfo);
						boolean whitelisted = isWhitelisted(pidName);
						boolean systemSelected = false;

						if (isLauncher) {
							// Check if user want to ignore the app
							systemSelected = isSystemAppSelected(pidName);
						}

						if (!whitelisted && !systemSelected) {
							String label = (String) packageManager.getApplicationLabel(applicationInfo);

							// Skips processes reporting zero PSS. The killed list stops a package
							// with several pids from being killed more than once.
							if (label != null && pidMemoryInfo.getTotalPss() != 0 && !killed.contains(pidName)) {
								killed.add(pidName);

								killApp(mContext, pidName);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
		}

		// Clears the static lists after each run, so the next caller must load them again.
		appWhiteList = new ArrayList();
		systemAppSettings = new HashMap();
	}


	/**
	 * Removes package from whitelist
	 */
	public static void removeFromWhitelist(Context mContext, String packageName) {
		// Lowercased the same way isWhitelisted lowercases, so the removal targets the same key
		// that the check found.
		packageName = packageName.toLowerCase(Locale.getDefault());
		if (isWhitelisted(packageName)) {
			appWhiteList.remove(packageName);

			// Save the changes...
			saveWhiteList(mContext);
		}
	}

	/**
	 * Rebuilds both static collections from default preferences. The whitelist falls back to the
	 * whitelist_apps string resource when its key is absent, and "net.bradelor" is appended on
	 * every load. A later saveWhiteList therefore writes that entry too.
	 */
	public static void loadWhiteLists(Context mContext) {
		final SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

		// Load the System Apps List
		systemAppSettings = new HashMap();
		{
			// An empty string means nothing is stored. It is checked first because splitting ""
			// would give one empty entry.
			String hashBuff = appPreferences.getString("WHITE_LIST_SYSTEM_APPS", "");

			// Make sure its not empty
			if (hashBuff.compareTo("") != 0) {
				String[] hashBuffRays = hashBuff.split("\\|");

				// Add the apps to the hash
				for (int i = 0; i < hashBuffRays.length; i++) {
					String[] item = hashBuffRays[i].split(",");
					// The flag is true only for exactly "1". Parsing "com.x,1|com.y,0" gives com.x
					// true and com.y false.
					systemAppSettings.put(item[0], item[1].compareTo("1") == 0);
				}
			}
		}

		// Load the White list
		appWhiteList = new ArrayList();

		// Add some apps that we always want to ignore
		appWhiteList = new ArrayList(Arrays.asList(appPreferences.getString("WHITE_LIST_APPS", mContext.getString(R.string.whitelist_apps)).split(",")));

		// Add ourselves to the list
		appWhiteList.add("net.bradelor");
	}

	/**
	 * Returns true if the package has a HOME activity. Otherwise it returns true only if its first
	 * signature equals the first signature of the "android" package. A NameNotFoundException
	 * yields false.
	 */
	static boolean isSystemLauncher(Context mContext, PackageInfo packageInfo) {
		boolean contains = false;
		try {

			// Check if it has a home activity or is signed with the system signature
			PackageManager pm = mContext.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setPackage(packageInfo.packageName);
			List<ResolveInfo> resolveInfo = pm.queryIntentActivities(intent, 0);
			if (resolveInfo != null && resolveInfo.size() > 0) {
				contains = true;
			}
			else {
				PackageInfo sys = pm.getPackageInfo("android", PackageManager.GET_SIGNATURES);
				// Guards only packageInfo and its signatures array, then compares element 0 of
				// each array.
				contains = (packageInfo != null && packageInfo.signatures != null && sys.signatures[0].equals(packageInfo.signatures[0]));
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			contains = false;
		}

		return contains;
	}

	/**
	 * Check to see if the app is in the whitelist.
	 */
	public static boolean isWhitelisted(String packageName) {
		// Only the lookup key is lowercased. The list entries are compared exactly as they were
		// stored.
		packageName = packageName.toLowerCase(Locale.getDefault());
		return appWhiteList.contains(packageName);
	}

	public static void killApp(Context mContext, String packageName) {
		try {
			ActivityManager mActivityManager;
			mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			// Any exception from the system call is swallowed, so a failed kill is silent to the
			// caller.
			mActivityManager.killBackgroundProcesses(packageName);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Saves the whitelist to the preferences
	 */
	public static void saveWhiteList(Context mContext) {
		// Joins the entries with commas, the format loadWhiteLists splits on. commit() writes
		// synchronously.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();

		// Save white list
		{
			StringBuilder sb = new StringBuilder();
			Iterator i = appWhiteList.iterator();
			while (i.hasNext()) {
				if (sb.length() > 0) {
					sb.append(",");
				}

				String val = (String) i.next();
				sb.append(val);
			}

			// Save it
			editor.putString("WHITE_LIST_APPS", sb.toString());
		}
		// Commit All
		editor.commit();
	}

	/**
	 * Acts only when a setting already exists. Storing false makes the app eligible for
	 * killBackgroundApps on a system or home app.
	 */
	public static void ignoreSystemApp(Context mContext, String packageName) {
		packageName = packageName.toLowerCase(Locale.getDefault());
		if (hasSystemAppSetting(packageName)) {
			systemAppSettings.remove(packageName);
			systemAppSettings.put(packageName, false);

			// Save the changes...
			saveSystemAppList(mContext);
		}
	}


	/**
	 * Check to see if the provided app has a stored system app setting
	 */
	public static boolean hasSystemAppSetting(String packageName) {
		// Does not lowercase, so callers pass an already-lowercased name.
		return systemAppSettings.containsKey(packageName);
	}

	/**
	 * Check to see if the provided app is selected from the system apps
	 */
	public static boolean isSystemAppSelected(String packageName) {
		// True means "ignore this app", and that is the default when nothing is stored.
		packageName = packageName.toLowerCase(Locale.getDefault());

		if (hasSystemAppSetting(packageName)) {
			// Return the selection state
			return ((Boolean) systemAppSettings.get(packageName)).booleanValue();
		}
		else {

			// By default even if not selected we return true
			return true;
		}
	}

	/**
	 * Cuts at the last colon only, so "a:b:c" becomes "a:b". A name without a colon is returned
	 * unchanged.
	 */
	public static String stripProcessSuffix(String pidName) {
		int lastOfIdx = pidName.lastIndexOf(":");
		if (lastOfIdx != -1) {
			pidName = pidName.substring(0, lastOfIdx);
		}
		return pidName;
	}

	/**
	 * Writes the inverse of the format loadWhiteLists parses: entries joined by "|", each "pkg,1"
	 * or "pkg,0". For example, {com.x=true} gives "com.x,1".
	 */
	public static void saveSystemAppList(Context mContext) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();

		// Save file list
		{
			StringBuilder sb = new StringBuilder();
			Iterator i = systemAppSettings.keySet().iterator();
			while (i.hasNext()) {
				if (sb.length() > 0) {
					sb.append("|");
				}

				String val = (String) i.next();
				sb.append(val + "," + (((Boolean) systemAppSettings.get(val)).booleanValue() ? "1" : "0"));
			}

			// Save it
			editor.putString("WHITE_LIST_SYSTEM_APPS", sb.toString());
		}
		// Commit All
		editor.commit();

	}

	public static void uninstallApp(Context mContext, String pkgName) {
		Intent intent = new Intent(Intent.ACTION_DELETE);
		// An ACTION_DELETE intent with a "package:" URI asks the system to show its uninstall
		// prompt for that package.
		intent.setData(Uri.parse("package:" + pkgName));
		mContext.startActivity(intent);
	}

	public void Share(View view) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		// The body text is followed directly by the app package string, with no separator added.
		share.putExtra(Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(share, "Share via"));
	}


	/**
	 * Returns available memory in bytes, or 0 on any exception. totalMem is filled once, on the
	 * first call where it is still 0. It comes from MemoryInfo on Jelly Bean and later, otherwise
	 * from /proc/meminfo, which can yield -1.
	 */
	@SuppressLint("NewApi")
	final long getAvailableMemory() {
		// Return current available memory
		long ram = 0;
		try {
			ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			mActivityManager.getMemoryInfo(mi);
			ram = mi.availMem;

			if (totalMem == 0) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					totalMem = mi.totalMem;
				}
				else {
					totalMem = readTotalMemory();
				}
			}
		}
		catch (Exception ex) {
			ram = 0;
		}
		return ram;
	}

	public void updateFreeableValue() {
		// Get freeable value
		TextView freeable = (TextView) findViewById(R.id.ramFreeableValue);
		int previous = 0;
		// selectedMemory is multiplied by 1024 before formatting as MB. The result must parse as
		// an int, or parseInt throws.
		int freeableValue = Integer.parseInt(RamMainActivity.formatSizeValue(selectedMemory * 1024, "MB"));

		// Animate only if on devices with Honeycomb or above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Animate
			if (!freeable.getText().toString().equalsIgnoreCase("-")) {
				// "-" is the placeholder for no value, and it animates from 0. Any other shown
				// text is parsed as the starting count.
				previous = Integer.parseInt(freeable.getText().toString());
			}
			ValueAnimator va = new ValueAnimator();
			va.setObjectValues(previous, freeableValue);
			// Counts from the shown value to the new one over one second, using
			// CounterUpdateListener.
			va.setDuration(1000);
			va.addUpdateListener(new CounterUpdateListener(this, freeable));
			va.start();
		}
		else {
			freeable.setText(freeableValue + "");
		}
	}

	/**
	 * Both branches store true and persist it. This marks the system app as ignored, so
	 * killBackgroundApps skips it and RAMIgnoredApps lists it as checked.
	 */
	public void includeSystemApp(String packageName) {
		packageName = packageName.toLowerCase(Locale.getDefault());
		if (hasSystemAppSetting(packageName)) {
			systemAppSettings.remove(packageName);
			systemAppSettings.put(packageName, true);

			// Save the changes...
			saveSystemAppList(this);
		}
		else {
			systemAppSettings.put(packageName, true);

			// Save the changes...
			saveSystemAppList(this);
		}
	}

	// Transitions
	@Override
	public void finish() {
		super.finish();
		// Applies the slide-out animation for every finish, including the one triggered from
		// onPause.
		overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The menu position indexes apps directly, so it relies on apps matching what the adapter
		// shows.
		RamAppInfo app = apps.get(info.position);
		switch (item.getItemId()) {
			// Item ids are the indexes assigned in onCreateContextMenu, so this switch follows the
			// order of ram_context_menu_items.
			case 0:
				killApp(getApplicationContext(), app.packageName);
				// Calls onResume directly so a rescan starts and the list refreshes after the
				// kill.
				onResume();
				break;
			case 1:
				// Open the application
				ClearAppsCache.launchApp(this, app.packageName);
				break;
			case 2:
				// Open application settings
				ClearAppsCache.openAppSettings(this, app.packageName);
				break;
			case 3:
				// Uninstall the application
				RAMCleaner.uninstallApp(this, app.packageName);
				break;
			case 4:
				// Open google play store
				ClearAppsCache.openPlayStore(this, app.packageName);
				break;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#408aa6")));
		setContentView(R.layout.ram_cleaner);
		contextMenuItems = getResources().getStringArray(R.array.ram_context_menu_items);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		appList = (ListView) findViewById(R.id.appList);
		ramInfo = (TextView) findViewById(R.id.ramInfo);
		ramMemInfo = (TextView) findViewById(R.id.ramMInfo);
		// Used RAM comes from static values held by RamMainActivity, not from a fresh query here.
		long usedRam = RamMainActivity.totalRam - RamMainActivity.availableRam;
		ramInfo.setText(RamMainActivity.formatSizeValue(usedRam, RamMainActivity.memoryUnit) + "/" + RamMainActivity.totalRamText + " " + RamMainActivity.memoryUnit);
		appList.setOnItemClickListener(new ProcessItemClickListener(this));

		// Setup ADS
		adManager = new AdManager(this);
		adManager.attachToRelative(R.id.act_upper_layout, com.google.android.gms.ads.AdSize.SMART_BANNER);

		// Setup the cleaner
		apps = new ArrayList<RamAppInfo>();
		// The adapter is given the same apps list instance that the menus index into.
		adapter = new RamAppAdapter(this, this, R.layout.ram_list_single, apps);
		appList.setAdapter(adapter);

		// Load White List
		loadWhiteLists(this);
		loader = (LinearLayout) findViewById(R.id.customLoader);
		Button cleanRAM = (Button) findViewById(R.id.cleanRAM);
		cleanRAM.setOnClickListener(new CleanClickListener(this));
		// Set here so onResume shows the custom loader view instead of the window progress bar.
		listLoaded = true;
		registerForContextMenu(appList);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (v.getId() == R.id.appList) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			RamAppInfo process = apps.get(info.position);
			menu.setHeaderTitle(new SpannableString(process.label));
			menu.setHeaderIcon(process.icon);
			for (int i = 0; i < contextMenuItems.length; i++) {
				// Each item's id and order equal its array index, and onContextItemSelected
				// switches on that id.
				menu.add(Menu.NONE, i, i, contextMenuItems[i]);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ram_cleaner, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		adManager.destroy();
		super.onDestroy();
		setProgressBarVisibility(false);
		// Empties the shared static lists, so later static callers must reload them.
		appWhiteList = new ArrayList();
		systemAppSettings = new HashMap();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens RamMainActivity with a "text" extra, then the default handling still runs
			// and closes this screen.
			Intent intent = new Intent(RAMCleaner.this, RamMainActivity.class);
			intent.putExtra("text", getString(R.string.ram_cleaned));
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_select_all_none:
				// allSelected is a toggle. When it is true, every app is selected and its
				// memoryUsage summed, so apps using 100 and 50 give 150. When false, all are
				// deselected and the total is zeroed.
				if (allSelected) {
					selectedMemory = 0;
					for (int i = 0; i < apps.size(); i++) {
						apps.get(i).selected = true;
						selectedMemory += apps.get(i).memoryUsage;
					}
					// Both branches reset previousApps, so a later comparison starts from an empty
					// list.
					previousApps = new ArrayList();
					adapter.setApps(apps);

					allSelected = false;
				}
				else {
					for (int i = 0; i < apps.size(); i++) {
						apps.get(i).selected = false;

					}
					previousApps = new ArrayList();

					adapter.setApps(apps);

					allSelected = true;
					selectedMemory = 0;
				}
				updateFreeableValue();
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		adManager.pause();
		super.onPause();
		// Finishing on pause means leaving this screen ends it, and a return goes through onCreate
		// again.
		finish();
	}

	@Override
	public void onResume() {
		adManager.resume();
		super.onResume();
		// listLoaded is set in onCreate, so after creation the custom loader view is shown.
		if (listLoaded) {
			loader.setVisibility(LinearLayout.VISIBLE);
		}
		else {
			setProgressBarVisibility(true);
		}
		// Skips scanning when the activity is already finishing, for example when onResume is
		// called during shutdown.
		if (this == null || isFinishing()) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// On Honeycomb and later, the thread pool executor lets ScanTask run alongside other
			// AsyncTasks rather than queuing serially.
			new ScanTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		}
		else {
			new ScanTask(this).execute("");
		}

		// Load cleaner listview
		Thread rT = new Thread(new ProcessLoader(this, this));
		// ProcessLoader runs on its own thread, concurrently with ScanTask, and is started on
		// every resume.
		rT.start();
	}
}
