/*
 * Main dashboard that shows RAM and internal storage use as rings in an arc view, with buttons
 * that open the cache, RAM and one-touch cleaning screens and an ad banner. refreshMemoryInfo and
 * refreshStorageInfo fill the byte counts and compute a unit and a text form for each total once.
 * unitForBytes and formatSizeValue turn byte counts into that text. onResume starts refreshTask,
 * and onPause removes its pending posts from loopHandler. The RAM totals are static, so all
 * instances share them.
 */
package net.bradelor.ram;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.oviewlib.DecoView;

public class RamMainActivity extends Activity implements View.OnClickListener {
	private AdManager adManager;
	public static int pendingCount;
	/**
	 * When this is set, the next onResume retitles the action bar through applyConfigureTitle,
	 * which then clears the flag.
	 */
	public static boolean showConfigure;
	public static boolean supportsKitKat;
	public static String launchCountKey;
	/**
	 * Built once, when the class loads, from the external storage directory path.
	 */
	public static final String logFilePath;
	private String pendingText;
	private Button clearAppsCacheButton;
	private Button touchCleanerButton;
	private Button ramCleanerButton;
	int scanCountB;
	int scanCountA;
	/**
	 * Default ring widths in dp; onCreate replaces both with values read from dimension resources.
	 */
	float arcTotalWidth = 24.0F;
	float arcDataWidth = 16.0F;
	TextView ramPercentView;
	TextView ramTextView;
	TextView storagePercentView;
	TextView storageTextView;
	DecoView arcView;
	final int updateIntervalMs = 2000;
	/**
	 * Indexes returned by addSeries that identify the RAM ring and the storage ring.
	 */
	int ramSeriesIndex;
	int storageSeriesIndex;
	/**
	 * Byte counts shared by all instances because they are static, though each new instance's
	 * constructor resets them to zero.
	 */
	static long availableRam;
	static long totalRam;
	long availableStorage;
	long totalStorage;
	/**
	 * Holds one of "B", "KB", "MB" or "GB" from unitForBytes; formatSizeValue depends on receiving
	 * exactly these literals.
	 */
	static String memoryUnit;
	String storageUnit;
	public boolean cleanupPending;
	int pollIntervalMs = 10000; // 10 seconds
	long cacheMaxAgeMs = 1000 * 60 * 60 * 24 * 7; // 1 week
	/**
	 * A new Handler is assigned here on every onResume; stopRefresh removes callbacks only from
	 * the current one.
	 */
	Handler loopHandler;
	Handler uiHandler;
	Runnable refreshTask;
	static String totalRamText;
	String totalStorageText;
    /**
     * PERMISSIONS_ALL lists every permission of the three groups below, in the same order.
     */
    private static final String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSIONS_SMS = {"android.permission.READ_SMS"};
    private static final String[] PERMISSIONS_CALL_LOG_CONTACTS = {"android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};
    private static final String[] PERMISSIONS_ALL = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_SMS", "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG", "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS" };
	public static String configureTitle = null;
	static {
        pendingCount = 0;
        showConfigure = false;
        supportsKitKat = false;
        launchCountKey = "launchCount";
        logFilePath = Environment.getExternalStorageDirectory().toString() + "/SmartCleaner.txt";
    }
	/**
	 * Creates the message handler and refresh runnable for this instance, passing this to each,
	 * before any lifecycle callback runs.
	 */
	public RamMainActivity() {
        // the static RAM values are reset with each new instance
        this.availableRam = 0;
        this.totalRam = 0;
        this.availableStorage = 0;
        this.totalStorage = 0;
        this.pendingText = "";
        this.cleanupPending = false;
        this.uiHandler = new RamMainMessageHandler(this);
        this.refreshTask = new RamMainRefreshRunnable(this);
    }
	/**
	 * KitKat corresponds to API level 19.
	 */
	public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= 19;
    }
	/**
	 * Converts a byte count to a number string in the given unit. "B" always gives "0", KB and MB
	 * round to whole units, and GB divides by 1024³/100, rounds, then divides by 100 to keep two
	 * decimals. Examples: 2,048 with "KB" gives "2", 536,870,912 with "MB" gives "512", and
	 * 3,221,225,472 with "GB" gives 300 and then "3.0". The unit is compared by reference, so it
	 * must be a literal from unitForBytes; any other string yields "0".
	 */
	public static String formatSizeValue(final long n, final String s) {
        String string = "0";
        if (s == "B") {
            string = "0";
        }
        else if (s == "KB") {
            string = Long.toString(Math.round(n / 1024.0));
        }
        else if (s == "MB") {
            string = Long.toString(Math.round(n / 1.048576E06));
        }
        else if (s == "GB") {
            string = Double.toString(Math.round(n / 1.073741824E07) / 100.0);
        }
        return string;
    }
	/**
	 * Returns the display label of the "com.android.vending" package, or null when the package
	 * lookup throws.
	 */
	public static String getPlayStoreLabel(final Context context) {
        final PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo("com.android.vending", 128);
        }
        catch (Exception ex) {}
        String string = null;
        if (packageInfo != null) {
            string = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        }
        return string;
    }
	public static void openMarketPage(final Context context, final String s) {
        final Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(268435456);
        intent.setData(Uri.parse("market://details?id=" + s));
        context.startActivity(intent);
    }
	@SuppressLint({ "NewApi" })
	final void refreshMemoryInfo() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		try {
			((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
			availableRam = memoryInfo.availMem;
			if (totalRam == 0) {
				if (Build.VERSION.SDK_INT >= 16) {
					this.totalRam = memoryInfo.totalMem;
				} else {
					this.totalRam = RAMCleaner.readTotalMemory();
				}
				this.memoryUnit = unitForBytes(this.totalRam);
				this.totalRamText = formatSizeValue(totalRam, memoryUnit);
			}
		} catch (Exception ex) {
			availableRam = 0;
		}
	}
	/**
	 * Opens a chooser for a plain-text share whose text is the body string followed by the app
	 * package name string.
	 */
	public void Share(final View view) {
		final Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra("android.intent.extra.SUBJECT", this.getString(R.string.subject));
		intent.putExtra("android.intent.extra.TEXT", this.getString(R.string.body) + this.getString(R.string.app_pkg_name));
		this.startActivity(Intent.createChooser(intent, "Share via"));
	}
	/**
	 * Converts dp to pixels for the current display density; for example, 16 dp at density 2.0
	 * gives 32 px.
	 */
	protected float dpToPx(final float n) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, this.getResources().getDisplayMetrics());
	}
	/**
	 * Picks the largest binary unit the count reaches: 1,023 gives "B", 1,024 gives "KB",
	 * 1,048,576 gives "MB", and 1,073,741,824 and above give "GB".
	 */
	public String unitForBytes(final long n) {
		String memoryUnit;
		if (n < 1024L) {
			memoryUnit = "B";
		} else if (n < 1048576L) {
			memoryUnit = "KB";
		} else if (n < 1073741824L) {
			memoryUnit = "MB";
		} else {
			memoryUnit = "GB";
		}
		return memoryUnit;
	}
	/**
	 * Measures the data partition. The total, its unit and its text are computed once per
	 * instance, while available space is recomputed on every call. Example: 4,096-byte blocks
	 * times 1,000,000 blocks gives 4,096,000,000 bytes, unit "GB", and text "3.81".
	 */
	public void refreshStorageInfo() {
		StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
		long statSize = (long)statFs.getBlockSize();
		if (this.totalStorage == 0L) {
			// statSize is already a long, so the product uses long arithmetic; large partitions do
			// not overflow an int.
			this.totalStorage = statSize * (long)statFs.getBlockCount();
			this.storageUnit = unitForBytes(this.totalStorage);
			this.totalStorageText = formatSizeValue(this.totalStorage, this.storageUnit);
		}
		this.availableStorage = (long)statFs.getAvailableBlocks() * statSize;
	}
	@Override
	public void onDestroy() {
		// Releases the ad, then runs ClearAppsCache.clearAppCache on the application context, both
		// before super.onDestroy.
		this.adManager.destroy();
		ClearAppsCache.clearAppCache(this.getApplicationContext());
		super.onDestroy();
	}
	@Override
	public void onPause() {
		this.adManager.pause();
		super.onPause();
		// Pending refresh posts are removed after the superclass pause has run.
		this.stopRefresh();
	}
	@Override
	public void onResume() {
		this.adManager.resume();
		super.onResume();
		// A fresh handler is created before the refresh starts, because stopRefresh removes
		// callbacks from whichever handler is current.
		this.loopHandler = new Handler();
		this.startRefresh();
		if (RamMainActivity.showConfigure) {
			this.applyConfigureTitle();
		}
	}
	/**
	 * Runs the refresh task once, immediately, on the calling thread.
	 */
	void startRefresh() {
		this.refreshTask.run();
	}
	void stopRefresh() {
		// Requires onResume to have set loopHandler first; only pending posts of refreshTask are
		// removed.
		this.loopHandler.removeCallbacks(this.refreshTask);
	}
	public void onSetup() {
	}
	public void applyConfigureTitle() {
		// Stores the configure string as the shared title and shows it. Clearing showConfigure
		// afterwards makes the change apply only once.
		RamMainActivity.configureTitle = this.getString(R.string.configure);
		this.getActionBar().setTitle(RamMainActivity.configureTitle);
		RamMainActivity.showConfigure = false;
	}
	@Override
	public void onClick(final View view) {
	}
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		this.getMenuInflater().inflate(R.menu.ram_dashboard, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			this.startActivity(new Intent(this, AppSettings.class));
		} else if (item.getItemId() == R.id.obsolete_apks_it) {
			this.startActivity(new Intent(this, ObsoleteAPKs.class));
		}
		// Returns the superclass result in every case, including items this method already
		// handled.
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onConfigurationChanged(final Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Forwards the configuration change only when the action bar implements
		// ComponentCallbacks.
		if (this.getActionBar() instanceof ComponentCallbacks) {
			((ComponentCallbacks) this.getActionBar()).onConfigurationChanged(configuration);
		}
	}
	@Override
	public void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature must be called before setContentView, which comes further down.
		this.requestWindowFeature(9);
		this.getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#408aa6")));
		TypedValue typedValue = new TypedValue();
		// Passing true resolves resource references, so an aliased dimension still yields its
		// final float.
		this.getResources().getValue(R.dimen.arc_total_width, typedValue, true);
		this.arcTotalWidth = typedValue.getFloat();
		typedValue = new TypedValue();
		this.getResources().getValue(R.dimen.arc_data_width, typedValue, true);
		this.arcDataWidth = typedValue.getFloat();
		this.setContentView(R.layout.ram_dashboard);
		Typeface typeface2 = Typeface.createFromAsset(this.getAssets(), "Roboto-Light.ttf");
		clearAppsCacheButton = (Button) this.findViewById(R.id.clear_apps_cache_it);
		touchCleanerButton = (Button) this.findViewById(R.id.touch_cleaner_it);
		ramCleanerButton = (Button) this.findViewById(R.id.ram_cleaner_it);
		clearAppsCacheButton.setTypeface(typeface2);
		touchCleanerButton.setTypeface(typeface2, 1);
		ramCleanerButton.setTypeface(typeface2);
		this.adManager = new AdManager(this);
		this.adManager.attachToLinear(R.id.clean_low_layout, com.google.android.gms.ads.AdSize.SMART_BANNER);
		clearAppsCacheButton.setOnClickListener(new RamMainOpenCacheListener(this));
		ramCleanerButton.setOnClickListener(new RamMainOpenCleanerListener(this));
		touchCleanerButton.setOnClickListener(new RamMainOpenConfigListener(this));
		this.ramPercentView = (TextView) this.findViewById(R.id.tvRAMPercent);
		this.ramTextView = (TextView) this.findViewById(R.id.tvRAMText);
		this.storagePercentView = (TextView) this.findViewById(R.id.tvStoragePercent);
		this.storageTextView = (TextView) this.findViewById(R.id.tvStorageText);
		final RelativeLayout relativeLayout = (RelativeLayout) this.findViewById(R.id.ramLayout);
		(this.arcView = (DecoView) this.findViewById(R.id.dynamicArcView)).configureAngles(360, 0);
		// Background series with the full value 100 in the range 0 to 100, drawn at the total
		// width.
		this.arcView.addSeries(new net.bradelor.oviewlib.SeriesItem.Builder(Color.rgb(58, 124, 149)).setRange(0.0f, 100.0f, 100.0f).setInitialVisibility(false).setLineWidth(this.dpToPx(this.arcTotalWidth)).build());
		// The inset equals the width difference; the RAM ring takes it negated and the storage
		// ring positive. With the 24 and 16 defaults this is 8 dp.
		final float n2 = this.dpToPx(this.arcTotalWidth - this.arcDataWidth);
		this.ramSeriesIndex = this.arcView.addSeries(new net.bradelor.oviewlib.SeriesItem.Builder(this.getResources().getColor(R.color.series_ram_color)).setRange(0.0f, 100.0f, 0.0f).setInitialVisibility(false).setLineWidth(this.dpToPx(this.arcDataWidth)).setInset(new PointF(-n2, -n2)).setInitialVisibility(false).setSpinClockwise(true).build());
		this.storageSeriesIndex = this.arcView.addSeries(new net.bradelor.oviewlib.SeriesItem.Builder(this.getResources().getColor(R.color.series_storage_color)).setRange(0.0f, 100.0f, 0.0f).setInitialVisibility(false).setSpinClockwise(true).setLineWidth(this.dpToPx(this.arcDataWidth)).setInset(new PointF(n2, n2)).build());
		this.arcView.addEvent(new net.bradelor.oviewlib.animation.AnimationEventBuilder(100.0f).setPriority(this.ramSeriesIndex).setDelay(0L).setTimeout(0L).build());
		this.arcView.addEvent(new net.bradelor.oviewlib.animation.AnimationEventBuilder(10.0f).setPriority(this.storageSeriesIndex).setDelay(0L).setTimeout(0L).build());
		((LinearLayout) this.findViewById(R.id.dynamicArcViewContainer)).post(new RamMainLayoutSizeRunnable(this, (LinearLayout) this.findViewById(R.id.dynamicArcViewContainer)));
		RamMainActivity.supportsKitKat = isKitKatOrLater();
		// Applies the saved notification setting at startup; it defaults to false when the setting
		// has never been stored.
		AppSettings.updateNotification(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notificationIcon", false), this);
		try {
			// Loads the AsyncTask class on the UI thread; any Throwable is ignored.
			Class.forName("android.os.AsyncTask");
		}
		catch (Throwable t) {}
		// onSetup has an empty body in this class.
		this.onSetup();
	}
}
