/*
 * Robolectric tests drive the RAM dashboard and the tools it opens, with the system's figures
 * supplied by the test. dashboard() stubs total and free RAM and the data partition's block
 * counts, then launches the activity. install() and runApps() build fake packages with cache
 * sizes, launcher entries and running services. The services' pids are keys into
 * ProcessMemoryShadow.pss, so runApps must run before the cleaner screen is opened. Work that the
 * screens do off the main thread is awaited with waitFor(), which alternates real sleeps with
 * main-looper time until a condition holds.
 */
package net.bradelor.ram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.bradelor.R;
import net.bradelor.battery.BatteryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RamMainActivityTest.ProcessMemoryShadow.class)
public class RamMainActivityTest {

	/** Feeds each process's memory (PSS, kB), which the stock shadow leaves to the system. */
	@Implements(ActivityManager.class)
	public static class ProcessMemoryShadow extends ShadowActivityManager {
		/**
		 * Process memory in kB, keyed by pid; runApps fills it with the same pids it gives the
		 * running services.
		 */
		static final Map<Integer, Integer> pss = new HashMap<Integer, Integer>();

		/**
		 * Only pids[0] is answered, and it must already be in pss, since a missing key yields
		 * null, which cannot be unboxed into the int field. The result always has exactly one
		 * entry.
		 */
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			// The other PSS fields stay zero, so a total summed over the fields equals this value.
			info.dalvikPss = pss.get(pids[0]);
			return new Debug.MemoryInfo[] { info };
		}
	}

	private final Context app = RuntimeEnvironment.getApplication();
	private final ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

	/** 4 GB of RAM with 1 GB free; 1,000,000 blocks of 4 KB storage with 600,000 free. */
	private RamMainActivity dashboard() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 4 GB total and 1 GB free give 3 GB used, shown as "3.0/4.0 GB" and 75%.
		memory.totalMem = 4L << 30;
		memory.availMem = 1L << 30;
		shadowOf(am).setMemoryInfo(memory);
		// With 4096-byte blocks, 1,000,000 blocks are 4,096,000,000 bytes, or 3.81 GB counted in
		// units of 2^30. The 400,000 used blocks are 1,638,400,000 bytes, or 1.53 GB, which is
		// 40%.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 600000, 600000);
		RamMainActivity act = Robolectric.setupActivity(RamMainActivity.class);
		// Advances the main looper 2 s so that whatever the activity posts while starting has run
		// before the caller asserts.
		idle(2000);
		return act;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Polls up to 200 times. Each round sleeps 20 ms of real time, so background threads can
	 * progress, and then advances the looper 100 ms, so results they post reach the UI. That is
	 * about 4 s of real time at most, and the final assert fails the test if the condition never
	 * held.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle(100);
		}
		assertTrue(done.getAsBoolean());
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the button and checks that the started intent names the expected class. It then
	 * builds that class from the same intent, so any extras reach it, and runs it through setup to
	 * the resumed state.
	 */
	private <T extends Activity> T open(Activity from, int button, Class<T> type) {
		from.findViewById(button).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	private void install(String pkg, String label, long cache, long externalCache) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = "1.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
		shadowOf(app.getPackageManager()).installPackage(info);
		PackageStats stats = new PackageStats(pkg);
		stats.cacheSize = cache;
		stats.externalCacheSize = externalCache;
		// The cache figures exist only as PackageStats attached to the installed package.
		if (cache >= 0) // else no sizes: the query fails
			shadowOf(app.getPackageManager()).addPackage(app.getPackageManager().getPackageInfo(pkg, 0), stats);
		// A MAIN/LAUNCHER filter on a ".Main" activity makes the package appear in queries for
		// launchable apps.
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/** Running apps: a game (30 MB), a chat (12 MB) and the system UI, which the whitelist keeps. */
	private void runApps() throws Exception {
		// Labels come from the last package segment: "game", "chat" and "systemui". Together the
		// game and the chat hold 42000 kB.
		String[] pkgs = { "com.example.game", "com.example.chat", "com.android.systemui" };
		int[] kb = { 30000, 12000, 50000 };
		List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
		for (int i = 0; i < pkgs.length; i++) {
			install(pkgs[i], pkgs[i].substring(pkgs[i].lastIndexOf('.') + 1), 0, 0);
			ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
			// Pids run 101, 102, 103 and link each service to its pss entry below.
			service.pid = 101 + i;
			service.service = new ComponentName(pkgs[i], pkgs[i] + ".Service");
			services.add(service);
			ProcessMemoryShadow.pss.put(101 + i, kb[i]);
		}
		shadowOf(am).setServices(services);
	}

	/** True when a ray from the view's centre, at the given share of a turn clockwise from the top, crosses the colour. */
	private static boolean rayHits(Bitmap bitmap, float turn, int color) {
		// Angle 0 points up. x grows with the sine and y shrinks with the cosine, so a quarter
		// turn points right, which is clockwise on screen.
		double angle = turn * 2 * Math.PI;
		int cx = bitmap.getWidth() / 2, cy = bitmap.getHeight() / 2;
		// Walks outward one pixel at a time, up to the shorter half-dimension, and needs an exact
		// ARGB match on a rounded pixel.
		for (int r = 0; r < Math.min(cx, cy); r++) {
			int x = (int) Math.round(cx + r * Math.sin(angle)), y = (int) Math.round(cy - r * Math.cos(angle));
			if (bitmap.getPixel(x, y) == color)
				return true;
		}
		return false;
	}

	/**
	 * NATIVE graphics mode makes draw() render real pixels into the bitmap, which the ray checks
	 * read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dashboardShowsRamAndStorageUseAsTextPercentAndArcs() {
		RamMainActivity act = dashboard();
		assertEquals("3.0/4.0 GB", text(act, R.id.tvRAMText));
		assertEquals("75%", text(act, R.id.tvRAMPercent));
		// 1.53 of 3.81 GB and 40% follow from the block counts registered in dashboard().
		assertEquals("1.53/3.81 GB", text(act, R.id.tvStorageText));
		assertEquals("40%", text(act, R.id.tvStoragePercent));

		View arcs = act.findViewById(R.id.dynamicArcView);
		Bitmap bitmap = Bitmap.createBitmap(arcs.getWidth(), arcs.getHeight(), Bitmap.Config.ARGB_8888);
		arcs.draw(new Canvas(bitmap));
		int ram = act.getResources().getColor(R.color.series_ram_color);
		int storage = act.getResources().getColor(R.color.series_storage_color);
		// The RAM arc is expected to cover 75% of a turn from the top, so 0.7 lies on it and 0.8
		// does not. The storage arc covers 40%, so 0.35 lies on it and 0.45 does not.
		assertTrue(rayHits(bitmap, 0.7f, ram));
		assertFalse(rayHits(bitmap, 0.8f, ram));
		assertTrue(rayHits(bitmap, 0.35f, storage));
		assertFalse(rayHits(bitmap, 0.45f, storage));
	}

	@Test
	public void ramCleanerListsAppsAndKillsOnlyTheCheckedOnes() throws Exception {
		runApps();
		RAMCleaner cleaner = open(dashboard(), R.id.ram_cleaner_it, RAMCleaner.class);
		ListView list = (ListView) cleaner.findViewById(R.id.appList);
		// The system UI is left out, so two rows remain. 42000 kB / 1024 is 41.0, shown as "41".
		waitFor(() -> list.getAdapter().getCount() == 2 && text(cleaner, R.id.ramFreeableValue).equals("41"));
		assertEquals("game", cleaner.apps.get(0).label);
		// 30000 kB / 1024 = 29.3 MB.
		assertEquals("29.3 MB", RAMCleaner.formatMemory(cleaner.apps.get(0).memoryUsage));
		assertEquals("chat", cleaner.apps.get(1).label);

		// unchecking the chat leaves the game's 30000 kB, about 29 MB
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		// Measuring and laying out the list creates its rows as child views, which the shadow's
		// item click works through.
		list.layout(0, 0, 480, 800);
		shadowOf(list).performItemClick(1);
		idle(1500);
		// Only the game's 30000 kB remains: 30000 / 1024 = 29.3, shown as "29".
		assertEquals("29", text(cleaner, R.id.ramFreeableValue));

		cleaner.findViewById(R.id.cleanRAM).performClick();
		// The shadow records the package last passed to killBackgroundProcesses, so this waits
		// until the game has been killed.
		waitFor(() -> "com.example.game".equals(shadowOf(am).getBackgroundPackage()));
		idle(2000);
		// After cleaning, the cleaner returns to the dashboard.
		assertEquals(RamMainActivity.class.getName(), shadowOf(cleaner).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cacheCleanerListsCachesAndClearsAllOrOne() throws Exception {
		// The game has 5 MB of internal cache and 3 MB of external cache; the chat has 2 MB and 1
		// MB.
		install("com.example.game", "Game", 5 << 20, 3 << 20);
		install("com.example.chat", "Chat", 2 << 20, 1 << 20);
		// Each app's external cache directory gets a marker file, whose removal shows that the
		// cache was cleared.
		File gameCache = app.createPackageContext("com.example.game", 2).getExternalCacheDir();
		File chatCache = app.createPackageContext("com.example.chat", 2).getExternalCacheDir();
		new FileOutputStream(new File(gameCache, "tiles")).close();
		new FileOutputStream(new File(chatCache, "thumbs")).close();

		ClearAppsCache cache = open(dashboard(), R.id.clear_apps_cache_it, ClearAppsCache.class);
		// Three groups are expected: one for the system cache and one per app. The total "4" is 3
		// MB + 1 MB of external cache.
		waitFor(() -> cache.appAdapter.getGroupCount() == 3 && text(cache, R.id.clearCacheValue).equals("4"));
		assertEquals("System Cache", cache.appAdapter.getGroupItem(0).label);
		// The internal caches are pooled: 5 MB + 2 MB = 7 << 20.
		assertEquals(7 << 20, cache.appAdapter.getGroupItem(0).size);
		// The order of the app groups is not fixed, so the sizes are matched by label.
		Map<String, Long> sizes = new HashMap<String, Long>();
		for (int i = 1; i < 3; i++)
			sizes.put(cache.appAdapter.getGroupItem(i).label, cache.appAdapter.getGroupItem(i).size);
		assertEquals(Long.valueOf(3 << 20), sizes.get("Game"));
		assertEquals(Long.valueOf(1 << 20), sizes.get("Chat"));

		// one app alone, through its dialog
		int game = cache.appAdapter.getGroupItem(1).label.equals("Game") ? 1 : 2;
		cache.appListView.performItemClick(null, game, game);
		// The dialog's negative button clears only the chosen app, so the chat's file must
		// survive.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
		waitFor(() -> !new File(gameCache, "tiles").exists());
		assertTrue(new File(chatCache, "thumbs").exists());

		// then every checked app
		new FileOutputStream(new File(app.createPackageContext("com.example.game", 2).getExternalCacheDir(), "tiles")).close();
		// The clean-all click is made only after the single-app task no longer reports running, so
		// it starts a fresh run.
		waitFor(() -> !cache.taskRunning);
		cache.findViewById(R.id.cleanCache).performClick();
		waitFor(() -> !new File(chatCache, "thumbs").exists() && !new File(gameCache, "tiles").exists());
	}

	@Test
	public void cacheScanEndsWhenEverySizeQueryFails() throws Exception {
		// A cache of -1 leaves the package without stats, so its size query fails.
		install("com.example.game", "Game", -1, 0);
		ClearAppsCache cache = open(dashboard(), R.id.clear_apps_cache_it, ClearAppsCache.class);
		// Even with every query failing, the scan must still finish, with a total of "0" and no
		// groups.
		waitFor(() -> text(cache, R.id.clearCacheValue).equals("0"));
		assertEquals(0, cache.appAdapter.getGroupCount());
	}

	@Test
	public void oneTouchCleanRunsTheCheckedStepsAndReports() throws Exception {
		runApps();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		// A non-empty clip shows whether the clipboard step empties it.
		clipboard.setPrimaryClip(ClipData.newPlainText("", "secret"));
		Configure configure = open(dashboard(), R.id.touch_cleaner_it, Configure.class);
		((CheckBox) configure.findViewById(R.id.clearClipboard)).setChecked(true);
		// Checking and then unchecking leaves each of these steps off whatever its initial state,
		// while still firing the box's change handling.
		for (int id : new int[] { R.id.clearAppsCache, R.id.cleanRAM, R.id.clearBrowserHistory, R.id.clearMarketHistory }) {
			((CheckBox) configure.findViewById(id)).setChecked(true);
			((CheckBox) configure.findViewById(id)).setChecked(false);
		}
		configure.findViewById(R.id.yes).performClick();
		waitFor(() -> shadowOf(configure).peekNextStartedActivity() != null);
		assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		// cleanRAM is unchecked, so nothing may have been killed.
		assertNull(shadowOf(am).getBackgroundPackage());
		assertEquals(configure.getString(R.string.success), ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(configure).getNextStartedActivity();
		assertEquals(RamMainActivity.class.getName(), next.getComponent().getClassName());
		// The dashboard is reopened with a "text" extra carrying the one-touch message.
		assertEquals(configure.getString(R.string.one_touch_cleaned), next.getStringExtra("text"));
	}

	@Test
	public void obsoleteApksAreFoundLabelledAndDeleted() throws Exception {
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/old-game.apk");
		apk.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(apk)) {
			// 2 MB of zeros is not a readable package, so the entry falls back to its file name
			// and the obsolete category. Its size gives the total "2".
			out.write(new byte[2 << 20]);
		}
		// A non-APK file next to it must be neither listed nor deleted.
		new FileOutputStream(new File(apk.getParentFile(), "notes.txt")).close();
		RamMainActivity dashboard = dashboard();
		shadowOf(dashboard).clickMenuItem(R.id.obsolete_apks_it);
		ObsoleteAPKs apks = Robolectric.buildActivity(ObsoleteAPKs.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
		waitFor(() -> apks.apkAdapter.getCount() == 1 && text(apks, R.id.totalSize).equals("2"));
		assertEquals("old-game.apk", apks.apkAdapter.getApk(0).appName);
		assertEquals(apks.getString(R.string.obsolete), apks.apkAdapter.getApk(0).category);

		apks.findViewById(R.id.deleteAPKs).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> apks.apkAdapter.getCount() == 0);
		assertFalse(apk.exists());
		assertTrue(new File(apk.getParentFile(), "notes.txt").exists());
	}

	@Test
	public void notificationFollowsTheSettingAndComesBackAfterBoot() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		RamMainActivity dashboard = dashboard();
		shadowOf(dashboard).clickMenuItem(R.id.action_settings);
		AppSettings settings = Robolectric.buildActivity(AppSettings.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
		ListView prefs = settings.getListView();
		// The first preference row toggles the notification. A second click removes it, and a
		// third turns it back on; cancelAll then clears the posted notification, so that the boot
		// check counts only a fresh post.
		prefs.performItemClick(null, 0, 0); // notificationIcon on
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		// The notification has id 1 and is ongoing.
		assertTrue((shadowOf(nm).getNotification(1).flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0);
		prefs.performItemClick(null, 0, 0);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		prefs.performItemClick(null, 0, 0);
		nm.cancelAll();

		// after boot: posted when both settings allow it
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(100);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		nm.cancelAll();
		((CheckBoxPreference) settings.findPreference("startOnBoot")).setChecked(false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(100);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void aReadableObsoleteApkCountsInTheTotalAndIsDeleted() throws Exception {
		// the app's own resource package is an APK that the package manager can read
		File apk = new File(Environment.getExternalStorageDirectory(), "Download/app.apk");
		apk.getParentFile().mkdirs();
		// The build's packaged resources form an APK that the package manager can parse, with the
		// package name net.bradelor. The test depends on that file existing under target relative
		// to the working directory.
		java.nio.file.Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
		RamMainActivity dashboard = dashboard();
		shadowOf(dashboard).clickMenuItem(R.id.obsolete_apks_it);
		ObsoleteAPKs apks = Robolectric.buildActivity(ObsoleteAPKs.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
		// The expected total is computed with the same formatter applied to the copied file's
		// length.
		String total = RamMainActivity.formatSizeValue(apk.length(), "MB");
		waitFor(() -> apks.apkAdapter.getCount() == 1 && text(apks, R.id.totalSize).equals(total));
		assertEquals("net.bradelor", apks.apkAdapter.getApk(0).packageName);

		apks.findViewById(R.id.deleteAPKs).performClick();
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> apks.apkAdapter.getCount() == 0);
		assertFalse(apk.exists());
	}

	@Test
	public void openingTheToolLeavesTheBatteryNotification() {
		// A sticky broadcast gives the service a 37/100 battery level to read when it starts.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 100));
		Robolectric.buildService(BatteryService.class).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		// Opening the dashboard must neither cancel the battery notification nor add a second one.
		dashboard();
		assertEquals(1, shadowOf(notifications).size());
	}
}
