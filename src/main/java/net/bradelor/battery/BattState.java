/*
 * Static state shared by the battery screens and the service. updateState reads the sticky
 * ACTION_BATTERY_CHANGED intent into batteryStatus and starts BatteryService again. The apply
 * methods write power settings through the ringer, brightness, timeout, airplane and radio
 * helpers. A size class below 3 also gets vibrate and mobile data switched off. Mobile data is
 * read and set through ConnectivityManager methods found by reflection; any failure there reads as
 * off or is ignored.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The battery tool's shared state: the last battery readings, the names of the broadcast's codes,
 * the device's size class, the standby time tables, and the power modes that the main screen's
 * mode button applies (the same settings that the mode screens' apply buttons write).
 */
public class BattState {
	/**
	 * Holds the readings from the last updateState. The one object is shared and updated in place.
	 */
	static final BatteryStatus batteryStatus = new BatteryStatus();

	/** Names of the broadcast's health, status and plug codes, keyed by the code as a string. */
	static final HashMap<String, String> healthMap = new HashMap<String, String>(),
			statusMap = new HashMap<String, String>(), plugNames = new HashMap<String, String>();

	/** Screen size class 1 (small) to 4 (xlarge), and the screen size in pixels. */
	static int deviceSize, screenWidth, screenHeight;

	static int infoCounter;

	static boolean brightnessChanged, modeChanged;

	/** The standby times offered; timeoutValues gives each in seconds (0-4) or minutes (5 on). */
	static final String[] standbyTimeNames = { "5 seconds", "10 seconds", "15 seconds", "30 seconds",
			"45 seconds", "1 minute", "2 minutes", "5 minutes", "10 minutes", "30 minutes" };

	/**
	 * Read with a unit chosen by index: index 3 gives 30 * 1000 = 30000 ms, and index 6 gives 2 *
	 * 60000 = 120000 ms. It must stay parallel with standbyTimeNames.
	 */
	static final int[] timeoutValues = { 5, 10, 15, 30, 45, 1, 2, 5, 10, 30 };

	/** Reads the sticky battery broadcast into batteryStatus and starts BatteryService. */
	static void updateState(Context context) {
		// Registering a null receiver returns the last sticky battery intent without leaving a
		// receiver registered; the result is null if there is none yet.
		Intent battery = context.getApplicationContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			// Missing extras read as 0, and a missing technology as null.
			batteryStatus.setLevel(battery.getIntExtra("level", 0));
			batteryStatus.setScale(battery.getIntExtra("scale", 0));
			batteryStatus.setPlugged(battery.getIntExtra("plugged", 0));
			batteryStatus.setStatus(battery.getIntExtra("status", 0));
			batteryStatus.setHealth(battery.getIntExtra("health", 0));
			batteryStatus.setTemperature(battery.getIntExtra("temperature", 0));
			batteryStatus.setVoltage(battery.getIntExtra("voltage", 0));
			batteryStatus.setTechnology(battery.getStringExtra("technology"));
		}
		// startService runs the service's onStartCommand on every call, which refreshes its
		// notification; a service that is already running is not created again.
		context.startService(new Intent(context, BatteryService.class));
	}

	/** Brings the shared state and the service's notification up to date after a setting changed. */
	static void refresh(Context context) {
		// Only calls updateState; the service start it causes redraws the notification from the
		// new settings.
		updateState(context);
	}

	static boolean isMobileDataEnabled(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getMobileDataEnabled is not public API, so it is found by reflection. If it is
			// missing or refused, the exception makes this report false.
			Method method = cm.getClass().getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(cm);
		} catch (Exception e) {
			return false;
		}
	}

	static void setMobileDataEnabled(boolean enabled, Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Method method = cm.getClass().getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			method.setAccessible(true);
			// Any failure is ignored, so mobile data stays as it was.
			method.invoke(cm, enabled);
		} catch (Exception e) {
		}
	}

	/** Mode off: normal ringer, half brightness and a one-minute timeout. */
	static void applyMode(Context context, int deviceSize) {
		ringer(context, AudioManager.RINGER_MODE_NORMAL);
		brightness(context, 0.5f, 127);
		timeout(context, 60000);
	}

	/** Super power saving, as BT_Super_Power_Saving_Mode applies it. */
	static void applyModeOne(Context context, int deviceSize) {
		brightness(context, 0.25f, 63);
		// Only size classes 1 and 2 are set to vibrate and lose mobile data.
		if (deviceSize < 3) {
			ringer(context, AudioManager.RINGER_MODE_VIBRATE);
			if (isMobileDataEnabled(context))
				setMobileDataEnabled(false, context);
		}
		// Makes sure airplane mode is off, then turns Wi-Fi and Bluetooth off.
		airplane(context, false);
		radiosOff(context);
		timeout(context, 30000);
	}

	/** Sleep, as BT_Sleep_Mode applies it. */
	static void applyModeTwo(Context context, int deviceSize) {
		ringer(context, AudioManager.RINGER_MODE_SILENT);
		brightness(context, 0.1f, 25);
		if (deviceSize < 3 && isMobileDataEnabled(context))
			setMobileDataEnabled(false, context);
		// Sleep turns airplane mode on, below API 17 only, and switches Wi-Fi and Bluetooth off as
		// well.
		airplane(context, true);
		radiosOff(context);
		timeout(context, 15000);
	}

	/**
	 * The advanced mode's saved choices, as BT_Advance_Customized_Mode applies them: mute, vibrate,
	 * brightness in percent and the index into the standby time tables.
	 */
	static void applyAdMode(Context context, boolean mute, boolean vibrate, int brightness, int standbyIndex,
			int deviceSize) {
		// With both mute and vibrate set, vibrate is applied last and wins.
		if (mute)
			ringer(context, AudioManager.RINGER_MODE_SILENT);
		if (vibrate)
			ringer(context, AudioManager.RINGER_MODE_VIBRATE);
		// Converts percent to both scales: 40 gives a window brightness of 0.4 and a system value
		// of 40 * 255 / 100 = 102.
		brightness(context, brightness / 100f, brightness * 255 / 100);
		// Indices 0-4 are seconds and 5 on are minutes: index 4 gives 45000 ms, and index 8 gives
		// 10 * 60000 = 600000 ms.
		timeout(context, timeoutValues[standbyIndex] * (standbyIndex < 5 ? 1000 : 60000));
	}

	private static void ringer(Context context, int mode) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
	}

	/** Sets the window's brightness (when an activity applies the mode) and the system's. */
	private static void brightness(Context context, float ratio, int backlight) {
		// Only an activity has a window. From any other context only the system setting changes.
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			WindowManager.LayoutParams params = window.getAttributes();
			params.screenBrightness = ratio;
			window.setAttributes(params);
		}
		// The system setting takes 0-255, which is why callers pass a separate backlight value.
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, backlight);
	}

	private static void timeout(Context context, int millis) {
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, millis);
	}

	/** Airplane mode can be written only below API 17, as the mode screens do. */
	private static void airplane(Context context, boolean on) {
		// Writes only when the current value differs, so nothing is broadcast when airplane mode
		// is already as wanted.
		if (Build.VERSION.SDK_INT < 17
				&& (Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1) != on) {
			Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", on ? 1 : 0);
			// The broadcast tells other components the mode changed, since writing the setting
			// alone does not switch the radios.
			context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", on));
		}
	}

	private static void radiosOff(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// Each radio is switched off only when it is on.
		if (wifi.isWifiEnabled())
			wifi.setWifiEnabled(false);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth has no default adapter and is skipped.
		if (bluetooth != null && bluetooth.getState() == BluetoothAdapter.STATE_ON)
			bluetooth.disable();
	}
}
