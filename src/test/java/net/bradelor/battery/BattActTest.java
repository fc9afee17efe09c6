/*
 * Exercises the battery app's screens, widget, receiver and service under Robolectric. A @Before
 * step fixes brightness at 200, the screen timeout at 60 s, and a sticky battery broadcast at 37 %
 * discharging. battery() re-sends that broadcast and drains the main looper, so open screens
 * update and screens opened later read the new state. open() drains earlier activity starts, taps
 * a view, checks which activity the tap asked for and builds it from that intent. Where a child
 * screen returns a result, the test hands it to its opener with receiveResult, because separately
 * built activities are not linked otherwise; started() does the same for the service.
 */
package net.bradelor.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.bradelor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BattActTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void device() {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		battery(37, 0, 3);
	}

	/** The sticky battery broadcast: level of 100, plug (0 none, 1 AC) and status. */
	private void battery(int level, int plugged, int status) {
		// The extras use BatteryManager's values: status 2 charging, 3 discharging, 5 full;
		// plugged 1 AC, 4 wireless; health 2 good. Temperature 315 is in tenths of a degree, shown
		// as 31.5 °C, and voltage 4100 mV is shown as 4.1 V. Because the broadcast is sticky, the
		// last one sent is what a screen registering later receives.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
				.putExtra("scale", 100).putExtra("temperature", 315).putExtra("voltage", 4100)
				.putExtra("plugged", plugged).putExtra("status", status).putExtra("health", 2)
				.putExtra("present", true).putExtra("technology", "Li-ion"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps a view and starts the activity that the tap asks for. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		// Drains earlier starts so the intent read after the click is the one the tap asked for.
		while (shadowOf(from).getNextStartedActivity() != null)
			; // the write-settings request that BattAct opens first
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private int setting(String name) {
		return Settings.System.getInt(app.getContentResolver(), name, -1);
	}

	private static int image(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainScreenShowsLevelBarTemperatureAndTimeLeft() {
		BattAct act = start(BattAct.class, null);
		assertEquals("37%", text(act, R.id.txtbattery_text));
		// The full bar is 200 dp converted to pixels and rounded. At 37 % its width is full × 37 /
		// 100 with integer division, so 74 px at density 1.
		int full = (int) (200 * act.getResources().getDisplayMetrics().density + 0.5f);
		assertEquals(full * 37 / 100, act.findViewById(R.id.llfillrect).getLayoutParams().width);
		assertEquals("31.5 \u00b0C", text(act, R.id.tempera));
		// Only the form of the time left is checked: hours, two-digit minutes and two-digit
		// seconds, with two spaces before sec.
		assertTrue(text(act, R.id.remainingTime).matches("\\d+ hrs \\d\\d min  \\d\\d sec left"));
	}

	@Test
	public void quickTogglesChangeTheirSystemSettings() {
		BattAct act = start(BattAct.class, null);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		boolean wifiOn = wifi.isWifiEnabled();
		act.findViewById(R.id.llwifi).performClick();
		assertEquals(!wifiOn, wifi.isWifiEnabled());

		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bluetooth).setState(BluetoothAdapter.STATE_OFF);
		act.findViewById(R.id.llbluetooth).performClick();
		assertTrue(bluetooth.isEnabled());

		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 20);
		// Brings the activity up to date with the 20 written above, so the cycle starts from it.
		act.refreshDisplay();
		// From 20, each tap moves to the next of 63, 127, 191 and 255, and from 255 round to 25.
		int[] steps = { 63, 127, 191, 255, 25 };
		for (int backlight : steps) {
			act.findViewById(R.id.llbrightness).performClick();
			assertEquals(backlight, setting(Settings.System.SCREEN_BRIGHTNESS));
		}

		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		// The timeouts step through 15 s, 30 s, 1, 2, 10 and 30 min, then back to 15 s.
		int[] timeouts = { 30000, 60000, 120000, 600000, 1800000, 15000 };
		for (int timeout : timeouts) {
			act.findViewById(R.id.llTimeout).performClick();
			assertEquals(timeout, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		}

		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// The ringer cycles normal, silent, vibrate, normal.
		int[] ringer = { AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL };
		for (int mode : ringer) {
			act.findViewById(R.id.llSound).performClick();
			assertEquals(mode, audio.getRingerMode());
		}
	}

	@Test
	public void chargeScreenShowsPlugStageAndTip() {
		battery(85, 1, 2);
		BT_Charge charge = open(start(BattAct.class, null), R.id.llCharge, BT_Charge.class);
		assertEquals("AC", text(charge, R.id.txtimgchargeicon));
		assertEquals("Charging", text(charge, R.id.chargornot));
		// At 85 % on AC the fast stage is finished, full charge is ongoing and trickle is waiting;
		// at 100 % with status full, trickle becomes ongoing.
		assertEquals("Finished", text(charge, R.id.txtfastcharge));
		assertEquals("Ongoing", text(charge, R.id.txtfullcharge));
		assertEquals("Waiting", text(charge, R.id.txttricklecharge));
		battery(100, 1, 5);
		assertEquals("Ongoing", text(charge, R.id.txttricklecharge));

		// A touch down on the full-charge image opens the popup tip that is read below.
		charge.findViewById(R.id.imgfullcharge).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		TextView tip = (TextView) charge.popupWindow.getContentView().findViewById(R.id.custom_toast_message);
		assertEquals(charge.getString(R.string.Reduce_charge), tip.getText().toString());
		charge.timer.cancel(); // else the tip is dismissed 2 s on, in a later test, with a barrier token from this one
	}

	@Test
	public void detailsScreenShowsTheBatteryAndDevice() {
		BT_Details details = open(start(BattAct.class, null), R.id.llbatttery_Details, BT_Details.class);
		assertEquals("Li-ion", text(details, R.id.txtBatteryInfoTechnology));
		assertEquals("Discharging", text(details, R.id.txtBatteryInfoCharging));
		assertEquals("Good", text(details, R.id.txtBatteryInfoHealth));
		assertEquals("31.5 \u00b0C", text(details, R.id.txtBatteryInfoTemperature));
		assertEquals("4.1 V", text(details, R.id.txtBatteryInfoVoltage));
		assertEquals("37%", text(details, R.id.txtBatteryInfoLevel));
		assertTrue(text(details, R.id.devicename).toLowerCase().endsWith(android.os.Build.MODEL.toLowerCase()));
	}

	/** Applies a mode screen opened from the mode list and hands its result back to the list. */
	private static void applyFromList(BT_Mode_Setting_List list, int row, int ok) throws Exception {
		list.findViewById(row).performClick();
		ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
		// The activity class is taken from the component that the row's intent names, so one
		// helper serves every mode screen.
		Activity mode = start(Class.forName(next.intent.getComponent().getClassName())
				.asSubclass(Activity.class), next.intent);
		mode.findViewById(ok).performClick();
		// Returns the mode screen's result code and data to the list, as the system would when the
		// screen finishes.
		shadowOf(list).receiveResult(next.intent, shadowOf(mode).getResultCode(), shadowOf(mode).getResultIntent());
	}

	@Test
	public void powerModesApplyTheirSettingsAndTheMainScreenShowsTheChoice() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		BT_Mode_Setting_List list = open(start(BattAct.class, null), R.id.llMode, BT_Mode_Setting_List.class);

		// Wi-Fi and Bluetooth start on so that switching them off is visible.
		wifi.setWifiEnabled(true);
		shadowOf(bluetooth).setState(BluetoothAdapter.STATE_ON);
		applyFromList(list, R.id.llSuper_Power_Saving_Mode, R.id.btnsavingmodeok);
		assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertFalse(wifi.isWifiEnabled());
		assertFalse(bluetooth.isEnabled());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		// Super power saving applies brightness 63, a 30 s timeout, vibrate and both radios off,
		// and stores mode 1 in the default preferences.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("mode", 0));

		applyFromList(list, R.id.llSleep_Mode, R.id.btnsleepmodeok);
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		BattAct act = start(BattAct.class, null);
		assertEquals(act.getString(R.string.Sleep_Mode), text(act, R.id.txtmode));
		assertEquals(R.drawable.main_on_btn, image(act, R.id.imgbtnmodeon));
		// the main screen's button switches the mode off, then on again (sleep applied anew)
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 60000);
		act.findViewById(R.id.imgbtnmodeon).performClick();
		assertEquals(R.drawable.main_off_btn, image(act, R.id.imgbtnmodeon));
		act.findViewById(R.id.imgbtnmodeon).performClick();
		assertEquals(R.drawable.main_on_btn, image(act, R.id.imgbtnmodeon));
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
	}

	@Test
	public void advancedModeAppliesAndKeepsTheChoicesAsJson() {
		BT_Mode_Setting_List list = open(start(BattAct.class, null), R.id.llMode, BT_Mode_Setting_List.class);
		list.findViewById(R.id.llAdvanced_Customized_Mode).performClick();
		BT_Advance_Customized_Mode advanced = start(BT_Advance_Customized_Mode.class,
				shadowOf(list).getNextStartedActivityForResult().intent);
		advanced.findViewById(R.id.imgbtnadvance_wifi).performClick();
		advanced.findViewById(R.id.imgbtnadvance_mute).performClick();

		// the standby time is kept when the brightness screen answers after it
		advanced.findViewById(R.id.llstandbytime).performClick();
		ShadowActivity.IntentForResult standby = shadowOf(advanced).getNextStartedActivityForResult();
		BT_Stand_By_Time times = start(BT_Stand_By_Time.class, standby.intent);
		ListView rows = (ListView) times.findViewById(R.id.lstdata);
		// Row 6 is the 2 minutes entry; the click passes the view the adapter builds for that row.
		rows.performItemClick(rows.getAdapter().getView(6, null, rows), 6, 6);
		shadowOf(advanced).receiveResult(standby.intent, shadowOf(times).getResultCode(), shadowOf(times).getResultIntent());
		advanced.findViewById(R.id.llbrighnesssetting).performClick();
		ShadowActivity.IntentForResult light = shadowOf(advanced).getNextStartedActivityForResult();
		BT_Brightness_Progress progress = start(BT_Brightness_Progress.class, light.intent);
		android.widget.SeekBar bar = (android.widget.SeekBar) progress.findViewById(R.id.brighnesscontroll);
		bar.setProgress(102);
		// setProgress does not fire onStopTrackingTouch, so a listener for the screen is made and
		// called by hand. 102 of 255 is the 40 % shown after the result comes back.
		new BrightnessSeekBarListener(progress).onStopTrackingTouch(bar);
		shadowOf(advanced).receiveResult(light.intent, shadowOf(progress).getResultCode(), shadowOf(progress).getResultIntent());
		assertEquals("2 minutes", text(advanced, R.id.txtstandby));
		assertEquals("40 %", text(advanced, R.id.txtbrighness));

		// OK applies Wi-Fi on, a silent ringer, brightness 102 and a 120000 ms timeout, and saves
		// the choices as JSON.
		advanced.findViewById(R.id.btnadvancemodeok).performClick();
		assertTrue(((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
		assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(120000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		String json = PreferenceManager.getDefaultSharedPreferences(app).getString("adMode_data", "");
		BatteryState saved = new com.google.gson.Gson().fromJson(json, BatteryState.class);
		assertTrue(saved.getWifiOn() && saved.getStartOnCharge());
		assertEquals(40, saved.getDelay());
		// In the saved object, the brightness percent comes back from getDelay and the standby row
		// index from getLevel.
		assertEquals(6, saved.getLevel());
	}

	/** The service as the system starts it for the intent that the app sent. */
	private BatteryService started(ServiceController<BatteryService> service) {
		// Checks that the app asked for BatteryService, then runs onStartCommand with flags 0 and
		// start id 1 on the controller's instance, since the recorded start does not run the
		// service.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BatteryService.class.getName(), intent.getComponent().getClassName());
		return service.startCommand(0, 1).get();
	}

	@Test
	public void settingsTurnTheStatusNotificationOnAndOff() {
		BattAct act = start(BattAct.class, null);
		while (shadowOf(act).getNextStartedActivity() != null)
			;
		shadowOf(act).clickMenuItem(R.id.batt_setup);
		BT_Setting setting = start(BT_Setting.class, shadowOf(act).getNextStartedActivity());
		// The service is created before the taps so one instance handles both start commands.
		ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Drains earlier service starts so started() reads the one each tap sends.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null)
			;
		setting.findViewById(R.id.llBattery_Status_Notification).performClick();
		started(service);
		// The first tap leaves no notification; the second one posts it.
		assertEquals(0, shadowOf(notifications).size());
		setting.findViewById(R.id.llBattery_Status_Notification).performClick();
		started(service);
		Notification shown = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Battery status 37%", shadowOf(shown).getContentTitle().toString());
		assertEquals(" Super power saving mode Off", shadowOf(shown).getContentText().toString());
		// The notification is ongoing, and its content intent opens BattAct.
		assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals(BattAct.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void powerConnectingOpensTheChargeScreenAndPlaysTheSound() {
		// commit() writes synchronously, so the receiver and the service read these flags.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Start_App_on_Charging", true)
				.putBoolean("sound", true).commit();
		// Gives the charging sound's resource URI a 300 ms duration so the shadow player can play
		// it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://net.bradelor/" + R.raw.battery_charging),
				new ShadowMediaPlayer.MediaInfo(300, 0));
		// The power-connected broadcast makes the receiver start the service, which started()
		// checks and then runs.
		new BatteryReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
		BatteryService service = started(Robolectric.buildService(BatteryService.class).create());
		battery(37, 0, 3);
		// The change from unplugged to AC charging opens BT_Charge from the application context
		// and starts the sound.
		battery(38, 1, 2);
		Intent charge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BT_Charge.class.getName(), charge.getComponent().getClassName());
		assertTrue(service.mediaPlayer.isPlaying());
	}

	@Test
	public void widgetShowsTheLevelAndItsTapsToggle() {
		// Sets 37 % charging on AC, so the widget's charge zigzag shows.
		battery(37, 1, 2);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(BatteryWidget.class, R.layout.battery_widget_wifi_options);
		// The widget's current views, inflated so that text, visibility and clicks can be checked.
		View widget = widgets.getViewFor(id);
		assertEquals("37%", ((TextView) widget.findViewById(R.id.txtbattery_text)).getText().toString());
		assertEquals(View.VISIBLE, widget.findViewById(R.id.imgcharge_zigzag).getVisibility());

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		boolean wifiOn = wifi.isWifiEnabled();
		tap(widget, R.id.imgbtnwifi);
		assertEquals(!wifiOn, wifi.isWifiEnabled());
		boolean bluetoothOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
		tap(widget, R.id.imgbtnbluetooth);
		assertEquals(!bluetoothOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		tap(widget, R.id.imgbtnSound);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		tap(widget, R.id.imgbtnbrightness); // 200 goes round to the lowest step
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		tap(widget, R.id.imgbtnData); // runs although the data state can't be read here
		tap(widget, R.id.imgbtnFlightmode);
		// Flight mode and GPS are not switched directly; their taps open the matching system
		// settings page.
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		tap(widget, R.id.imgbtngps);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		tap(widget, R.id.txtbattery_text);
		assertEquals(BattAct.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void widgetTapsStillWorkAtOnePercent() {
		// Only the sound toggle is checked, at 1 % unplugged and discharging.
		battery(1, 0, 3);
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		View widget = widgets.getViewFor(widgets.createWidget(BatteryWidget.class, R.layout.battery_widget_wifi_options));
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		tap(widget, R.id.imgbtnSound);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
	}

	@Test
	public void wirelessChargingShowsChargingNotTimeLeft() {
		BattAct act = start(BattAct.class, null);
		battery(60, 4, 2); // on a wireless charger
		assertEquals("Charging", text(act, R.id.remainingTime));
	}

	private static void tap(View widget, int id) {
		widget.findViewById(id).performClick();
		// Runs what the click posts on the main looper before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void atFastChargeTheLaterStagesShowAndTakeATouch() {
		battery(50, 1, 2);
		BT_Charge charge = open(start(BattAct.class, null), R.id.llCharge, BT_Charge.class);
		// At 50 % on AC, the full-charge and trickle stage circles both have drawables.
		for (int id : new int[] { R.id.imgfullcharge_circle, R.id.imgtricklecharge_circle })
			assertTrue(((ImageView) charge.findViewById(id)).getDrawable() != null);
		charge.findViewById(R.id.imgfullcharge).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(charge.getString(R.string.Reduce_charge), tip(charge));
		charge.findViewById(R.id.imgtricklecharge).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Each stage image gives its own tip text.
		assertEquals(charge.getString(R.string.Use_Trickle), tip(charge));
		// Cancelled for the same reason as in chargeScreenShowsPlugStageAndTip.
		charge.timer.cancel();
	}

	private static String tip(BT_Charge charge) {
		return ((TextView) charge.popupWindow.getContentView().findViewById(R.id.custom_toast_message)).getText().toString();
	}
}
