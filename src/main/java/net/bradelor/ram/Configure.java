/*
 * Shows a screen of checkboxes backed by the GeneralSettings preferences and runs the selected
 * cleanup jobs on request. onCreate loads each option into its checkbox, with true as the default,
 * then wires the listeners and the OK button. It also hosts an ad banner whose pause, resume and
 * destroy calls follow the activity lifecycle. startCleaning resets the static pendingTasks
 * counter, adds one per enabled job, starts each job as a CleanupTask keyed by a string, and shows
 * a progress dialog if any job is pending. finishCleaning lowers the counter and, once it reaches
 * zero or below, dismisses the dialog and shows a success toast.
 */
package net.bradelor.ram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.SearchRecentSuggestions;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class Configure extends Activity {

	boolean isMarshmallowOrLater;
	
	ProgressDialog progressDialog;
	/**
	 * Static, so one counter is shared by every instance; startCleaning resets it to 0, and
	 * finishCleaning or decrementPending lower it.
	 */
	static int pendingTasks = 0;
	private AdManager adController;
	private String marketName;
	Button okButton;
	SharedPreferences prefs;

	/**
	 * Walks every installed package and passes each one that has a launcher intent to
	 * ClearAppsCache.clearPackageCache. With notsystemapps true the FLAG_SYSTEM test is skipped,
	 * so system apps are included; with false only packages lacking FLAG_SYSTEM are cleared.
	 */
	final void clearAppsCache(boolean notsystemapps) {

		PackageManager pm = getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		for (int i = 0; i < packs.size(); i++) {

			PackageInfo info = packs.get(i);
			ApplicationInfo aInfo = info.applicationInfo;

			if (notsystemapps
					|| (((aInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) != true)) {
				// Packages without a launcher activity are skipped whatever the flag says.
				if (getPackageManager().getLaunchIntentForPackage(
						info.packageName) != null) {
					ClearAppsCache.clearPackageCache(info.packageName,
							Configure.this);
				}
			}
		}

	}

	final void doNothing() {

	}

	// Asks the system to free as much space as the data partition holds,
	// which makes it drop the caches of all apps.
	final void requestFreeStorage() {

		try {

			PackageManager pm = getPackageManager();

			// The (long, IntentSender) overload is looked up by reflection; if the lookup or the
			// call fails, the catch blocks below turn the whole method into a silent no-op.
			Method mi = PackageManager.class.getMethod("freeStorage",
					long.class, IntentSender.class);

			String user_data = Environment.getDataDirectory().getPath();

			StatFs stat = new StatFs(user_data);

			// The block count is widened to long before multiplying so large partitions do not
			// overflow int: 3,000,000 blocks × 4096 bytes gives 12,288,000,000, past the int
			// range. A null IntentSender asks for no completion callback.
			mi.invoke(pm, new Long((long) stat.getBlockCount() * stat.getBlockSize()),
					null);

		} catch (NoSuchMethodException e) {

		} catch (InvocationTargetException e) {

		} catch (IllegalAccessException e) {

		} catch (Throwable c) {

		}

	}

	/**
	 * Returns the count as it was before lowering it: with pendingTasks at 2 it returns 2 and
	 * leaves 1.
	 */
	static int decrementPending() {
		return pendingTasks--;
	}

	/**
	 * Clears the clipboard, then counts one task as done. The clipboard API depends on the SDK
	 * level: the android.text manager below 11, and ClipData from 11 on. Any clipboard failure is
	 * ignored, so the count is still lowered.
	 */
	@SuppressLint("NewApi")
	private void finishCleaning() {
		try {

			if (Build.VERSION.SDK_INT < 11) {

				android.text.ClipboardManager clipMgr = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				clipMgr.setText("");

			} else {

				android.content.ClipboardManager clipMgr = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				android.content.ClipData clip = android.content.ClipData
						.newPlainText("Copied Text", "");
				clipMgr.setPrimaryClip(clip);

			}

		} catch (Exception ex) {

		}

		pendingTasks--;

		// Worked case: if only the clipboard option is on, startCleaning raises the count to 1 and
		// this call lowers it to 0. The toast then appears at once, and no dialog is shown
		// afterwards because the count is no longer above 0.
		if (pendingTasks <= 0) {
			try {
				// progressDialog may be null or not yet shown here, for example when this runs
				// inside startCleaning before the dialog is created; the catch keeps that from
				// skipping the toast.
				progressDialog.dismiss();
			} catch (Exception e1) {

			}

			Toast.makeText(this, getString(R.string.success), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Picks a search-suggestion provider authority from the store label. A label containing "play"
	 * clears the finsky provider, one containing "market" clears the vending provider, and a null
	 * or other label does nothing. The "play" test runs first, so a label with both words uses
	 * finsky.
	 */
	final void clearMarketHistory() {

		if (marketName == null)
			return;
		String storeName = marketName.toLowerCase(Locale.ENGLISH);
		if (storeName.contains("play")) {
			try {

				SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
						Configure.this,
						"com.google.android.finsky.RecentSuggestionsProvider",
						android.content.SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
				suggestions.clearHistory();

			} catch (Exception e) {
			}

			try {

				SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
						Configure.this,
						"com.google.android.finsky.RecentSuggestionsProvider",
						android.content.SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
				suggestions.clearHistory();

			} catch (Exception e) {
			}

		} else if (storeName.contains("market")) {
			try {
				SearchRecentSuggestions suggestions = new SearchRecentSuggestions(
						Configure.this,
						"com.android.vending.SuggestionsProvider",
						android.content.SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
				suggestions.clearHistory();
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Opens a chooser for a plain-text ACTION_SEND whose text is the body string followed by the
	 * app_pkg_name string.
	 */
	public void Share(View owner) {

		Intent share_intent = new Intent();
		share_intent.setAction(Intent.ACTION_SEND);
		share_intent.setType("text/plain");
		share_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		share_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body)
				+ getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(share_intent, "Share via"));

	}

	/**
	 * Each option counts as enabled when its preference was never stored. On SDK 11 and later,
	 * jobs go to THREAD_POOL_EXECUTOR so they run in parallel; older levels use plain execute. The
	 * counter is raised before each job starts.
	 */
	@SuppressLint("NewApi")
	public void startCleaning() {

		pendingTasks = 0;
		SharedPreferences prefs = getSharedPreferences("GeneralSettings",
				Context.MODE_PRIVATE);

		if (prefs.getBoolean("clear_apps_cache", true)) {
			pendingTasks++;

			if (Build.VERSION.SDK_INT >= 11) {
				new CleanupTask(Configure.this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, "clear_apps_cache");
			} else {
				new CleanupTask(Configure.this)
						.execute("clear_apps_cache");
			}
		}

		if (prefs.getBoolean("clean_ram", true)) {
			pendingTasks++;
			if (Build.VERSION.SDK_INT >= 11) {
				new CleanupTask(Configure.this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, "clean_ram");
			} else {
				new CleanupTask(Configure.this).execute("clean_ram");
			}

		}

		if (prefs.getBoolean("delete_obsolete_apks", true)) {
			pendingTasks++;
			if (Build.VERSION.SDK_INT >= 11) {
				new CleanupTask(Configure.this)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								"delete_obsolete_apks");
			} else {
				new CleanupTask(Configure.this)
						.execute("delete_obsolete_apks");
			}

		}
		
		if (prefs.getBoolean("clear_browser_history", true)) {
			pendingTasks++;

			if (Build.VERSION.SDK_INT >= 11) {
				new CleanupTask(Configure.this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						"clear_browser_history");
			} else {
				new CleanupTask(Configure.this)
						.execute("clear_browser_history");
			}

		}

		// The clipboard job runs synchronously here instead of as a CleanupTask, so finishCleaning
		// undoes its increment immediately.
		if (prefs.getBoolean("clear_clipboard", true)) {
			pendingTasks++;
			finishCleaning();
		}

		// The preference key is market_history, but the task key is clear_market_history.
		if (prefs.getBoolean("market_history", true)) {
			pendingTasks++;
			if (Build.VERSION.SDK_INT >= 11) {
				new CleanupTask(Configure.this)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								"clear_market_history");
			} else {
				new CleanupTask(Configure.this)
						.execute("clear_market_history");
			}
		}

		// With every option off, the counter stays 0 and no dialog appears.
		if (pendingTasks > 0) {
			progressDialog = ProgressDialog.show(this, "",
					getString(R.string.processing));
		}

	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestFeature must be called before setContentView. The overlay and the transparent
		// background let the content show under the action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));

		isMarshmallowOrLater = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

		setContentView(R.layout.ram_configure);

		CheckBox clearAppsCache = (CheckBox) findViewById(R.id.clearAppsCache);
		CheckBox cleanRam = (CheckBox) findViewById(R.id.cleanRAM);
		CheckBox chkClearBrowser = (CheckBox) findViewById(R.id.clearBrowserHistory);
		CheckBox chkClearClipboard = (CheckBox) findViewById(R.id.clearClipboard);
		CheckBox chkClearMarketHistory = (CheckBox) findViewById(R.id.clearMarketHistory);

		adController = new AdManager(this);

		adController.attachToLinear(R.id.clean_layout, com.google.android.gms.ads.AdSize.SMART_BANNER);

		prefs = getSharedPreferences("GeneralSettings", Context.MODE_PRIVATE);

		clearAppsCache.setChecked(prefs.getBoolean("clear_apps_cache", true));
		cleanRam.setChecked(prefs.getBoolean("clean_ram", true));
		chkClearBrowser.setChecked(prefs
				.getBoolean("clear_browser_history", true));
		chkClearClipboard.setChecked(prefs.getBoolean("clear_clipboard", true));
		chkClearMarketHistory.setChecked(prefs.getBoolean("market_history",
				true));
		
		String playStoreLabel = net.bradelor.ram.RamMainActivity
				.getPlayStoreLabel(this);

		// When the store label is known, it is formatted into the market checkbox text; otherwise
		// the layout's default text stays.
		if (playStoreLabel != null) {

			chkClearMarketHistory.setText(String.format(
					getString(R.string.android_market_custom), playStoreLabel));
		}

		okButton = (Button) findViewById(R.id.yes);

		clearAppsCache.setOnCheckedChangeListener(new ClearAppsCacheToggleListener(this));
		cleanRam.setOnCheckedChangeListener(new CleanRamCheckListener(this));
		chkClearBrowser
				.setOnCheckedChangeListener(new ClearBrowserHistoryCheckListener(this));
		chkClearClipboard
				.setOnCheckedChangeListener(new ClearClipboardCheckListener(this));
		chkClearMarketHistory
				.setOnCheckedChangeListener(new MarketHistoryCheckListener(this));
		boolean bool = true;

		SharedPreferences prefs = getSharedPreferences("GeneralSettings",
				Context.MODE_PRIVATE);

		marketName = net.bradelor.ram.RamMainActivity.getPlayStoreLabel(this);

		// Builds the list of enabled jobs, one line per option, using the same keys and true
		// defaults as startCleaning.
		String cleanupMessage = getString(R.string.clean_warning);

		if (prefs.getBoolean("clear_apps_cache", bool)) {
			cleanupMessage += "\n - " + getString(R.string.all_apps_cache);
		}

		if (prefs.getBoolean("clean_ram", bool)) {
			cleanupMessage += "\n - " + getString(R.string.clean_ram);
		}

		if (prefs.getBoolean("delete_obsolete_apks", bool)) {
			cleanupMessage += "\n - " + getString(R.string.delete_obsolete_apks);
		}

		if (prefs.getBoolean("clear_browser_history", bool)) {
			cleanupMessage += "\n - " + getString(R.string.browser_history);
		}

		if (prefs.getBoolean("clear_clipboard", bool)) {
			cleanupMessage += "\n - " + getString(R.string.clipboard);
		}

		if (prefs.getBoolean("market_history", bool)) {

			if (marketName != null)
				(cleanupMessage + "\n - "
						+ String.format(getString(R.string.android_market_custom),
								marketName)).toString();
		}

		okButton.setOnClickListener(new ConfigureClickListener(this));

	}

	@Override
	protected void onDestroy() {

		adController.destroy();
		super.onDestroy();

	}

	@Override
	public void onPause() {
		adController.pause();

		super.onPause();
		
		// Finishing on pause closes the screen whenever it leaves the foreground, so each visit
		// starts again from onCreate.
		finish();
	}

	@Override
	protected void onResume() {
		adController.resume();
		super.onResume();

	}

}
