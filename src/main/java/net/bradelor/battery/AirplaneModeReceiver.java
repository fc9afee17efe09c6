/*
 * Drives a home-screen status widget. Each broadcast builds a fresh RemoteViews for the options
 * layout, stores the context and a size flag from default preferences, and then dispatches on the
 * action. System broadcasts for wifi, Bluetooth, location providers, airplane mode and battery
 * refresh one indicator. Any other action refreshes mobile data, sound, brightness and battery,
 * and a second dispatch then performs the toggle that matches the widget's own button action. The
 * helpers share the context, widgetViews and toggleState fields, so they work only after onReceive
 * has set them, and the collected view changes are finally pushed to every BatteryWidget instance.
 */
package net.bradelor.battery;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.bradelor.R;

public class AirplaneModeReceiver extends BroadcastReceiver {

	/**
	 * toggleState is scratch state reused by the wifi, Bluetooth and data helpers. Each sets it
	 * before reading it, so no value carries over between broadcasts.
	 */
	private boolean toggleState = false, gpsEnabled = false,
			airplaneModeOn = false;
	/**
	 * Recreated on every onReceive, so the partial update sends only the views set during that
	 * broadcast. All other views keep what the widget already shows.
	 */
	private RemoteViews widgetViews;
	private AudioManager audioManager;
	private int soundMode;
	/**
	 * brightness falls back to 25 whenever the system setting can't be read. deviceSizeFlag
	 * chooses between the volume-based and the ringer-based sound handling.
	 */
	private int deviceSizeFlag, brightness = 25, batteryLevel;
	private Context context;
	private SharedPreferences sharedPrefs;

	/**
	 * Reads the mobile data switch by looking up getMobileDataEnabled on the runtime
	 * ConnectivityManager class and invoking it reflectively. Any failure is printed and returned
	 * as false, so callers treat an unreadable state as off.
	 */
	private Boolean queryMobileDataEnabled() {

		Boolean mobileDataEnabled = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(cm);
		} catch (Exception e) {
			// Some problem accessible private API
			e.printStackTrace();
		}
		return mobileDataEnabled;
	}

	/**
	 * Draws the gauge from explicit extras: the percentage is level*100/scale in integer math,
	 * e.g. level 45 of scale 100 gives "45%" and a fill bitmap 45*97/100 = 43 px wide and 60 high.
	 * Math.max keeps the width at least 1, so 1% (which computes to 0) still yields a valid
	 * bitmap. A zero level or scale draws nothing. Status 2 or 5, BatteryManager's charging and
	 * full codes, shows the charging zigzag.
	 */
	private void drawBatteryLevel(Context context, int level, int scale,
			int status) {
		if (level != 0 && scale != 0) {
			batteryLevel = (level * 100 / scale);
			widgetViews.setTextViewText(R.id.txtbattery_text, batteryLevel + "%");

			Bitmap image = Bitmap
					.createBitmap(
							Math.max(1, (batteryLevel * 97) / 100) /* source image width */,
							60 /* source image height */, Bitmap.Config.ARGB_8888);
			image.eraseColor(context.getResources().getColor(R.color.widgetcolor));
			widgetViews.setImageViewBitmap(R.id.imgfill, image);
			if (status == 2 || status == 5) {
				widgetViews.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
			} else {
				widgetViews.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
			}
		}
	}

	/**
	 * Flips the adapter to the opposite of its current state and picks the icon from the requested
	 * state rather than reading the state again. A null adapter leaves the icon untouched.
	 */
	private void toggleBluetooth() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter != null) {

			if (mBluetoothAdapter.isEnabled()) {
				toggleState = false;
				mBluetoothAdapter.disable();
			} else {
				mBluetoothAdapter.enable();
				toggleState = true;
			}
			if (toggleState) {
				widgetViews.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh_36);
			} else {
				widgetViews.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh36);
			}
		}
	}

	private void toggleMobileData() {
		// Holds the requested state. Because the query reports failures as false, an unreadable
		// state always leads to an enable request.
		toggleState = !queryMobileDataEnabled();
		ConnectivityManager dataManager;
		dataManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Method dataMtd = null;
		try {

			Field iConnectivityManagerField = Class.forName(
					dataManager.getClass().getName()).getDeclaredField(

					"mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField
					.get(dataManager);

			// The setter is looked up on the runtime class of the object held in
			// ConnectivityManager's mService field, with a single boolean parameter.
			dataMtd = Class
					.forName(iConnectivityManager.getClass().getName())
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			dataMtd.setAccessible(true);

			dataMtd.invoke(iConnectivityManager, toggleState);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// The icon follows the requested state even when a reflection step above threw and was
		// only printed.
		if (toggleState) {
			widgetViews.setImageViewResource(R.id.imgbtnData,
					R.drawable.data_36);
		} else {
			widgetViews.setImageViewResource(R.id.imgbtnData,
					R.drawable.data36);
		}
	}

	/**
	 * Launches BattAct. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
	 * activity. Failures are only logged.
	 */
	private void openBatteryActivity(Context context) {
		try {
			Intent intent = new Intent(context, BattAct.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e("widget MainActivity", e.toString());
		}
	}

	/**
	 * Reads whether the GPS provider is enabled and sets the GPS icon, with the underscore variant
	 * for enabled.
	 */
	private void updateGpsState() {
		LocationManager lm = (LocationManager) context
				.getSystemService(context.LOCATION_SERVICE);
		gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("on activity result", gpsEnabled + "");

		if (gpsEnabled) {
			widgetViews
					.setImageViewResource(R.id.imgbtngps, R.drawable.gps_36);
		} else {
			widgetViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps36);
		}
	}

	/**
	 * Reads airplane mode, where 1 means on, from Settings.System before API 17 and from
	 * Settings.Global from 17 on. Below 17 it writes the inverse value, swaps the icon to the new
	 * state, and broadcasts ACTION_AIRPLANE_MODE_CHANGED with "state" set to that new value. From
	 * 17 on it only opens the airplane mode settings screen, falls back to the general settings
	 * screen, and silently gives up if both fail, leaving the icon unchanged.
	 */
	@SuppressLint("NewApi")
	private void toggleAirplaneMode(Context context) {
		if (android.os.Build.VERSION.SDK_INT < 17) {
			airplaneModeOn = Settings.System.getInt(
					context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		} else {
			airplaneModeOn = Settings.Global.getInt(
					context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		}
		if (airplaneModeOn) {

			if (android.os.Build.VERSION.SDK_INT < 17) {
				// In this branch airplaneModeOn is true, so 0 is written and the broadcast carries
				// state false.
				Settings.System.putInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
				widgetViews.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight36);
				Log.e("true state flightmode_enable", airplaneModeOn + "");
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", !airplaneModeOn);
				context.sendBroadcast(intent);
			}

			else {

				try {
					Intent intent = new Intent(
							Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					try {
						Intent intent = new Intent("android.settings.SETTINGS");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e1) {
					}
				}

			}

		} else {

			if (android.os.Build.VERSION.SDK_INT < 17) {
				// In this branch airplaneModeOn is false, so 1 is written and the broadcast
				// carries state true.
				Settings.System.putInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, airplaneModeOn ? 0 : 1);
				widgetViews.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight_36);
				Log.e("false state flightmode_enable", airplaneModeOn + "");
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				intent.putExtra("state", !airplaneModeOn);
				context.sendBroadcast(intent);
			}

			else {

				try {
					Intent intent = new Intent(
							Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch (Exception e) {
					try {
						Intent intent = new Intent("android.settings.SETTINGS");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e1) {
					}
				}
			}

		}
	}

	/**
	 * Requests the opposite of the current wifi state, then inverts toggleState so it holds the
	 * requested state used to choose the icon. For example, wifi on leads to setWifiEnabled(false)
	 * and the wifi36 icon.
	 */
	private void toggleWifi() {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		toggleState = wifiManager.isWifiEnabled();
		wifiManager.setWifiEnabled(!toggleState);
		toggleState = !toggleState;
		if (toggleState) {
			widgetViews.setImageViewResource(R.id.imgbtnwifi,
					R.drawable.wifi_36);
		} else {
			widgetViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
		}
	}

	/**
	 * Refreshes the airplane icon from the same API-dependent read as toggleAirplaneMode, with
	 * flight_36 for on. Any exception falls back to the off icon.
	 */
	@SuppressLint("NewApi")
	private void updateAirplaneState(Context context) {
		try {
			if (android.os.Build.VERSION.SDK_INT < 17) {
				airplaneModeOn = Settings.System.getInt(
						context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
						0) == 1;
			} else {
				airplaneModeOn = Settings.Global.getInt(
						context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON,
						0) == 1;
			}
			if (airplaneModeOn) {
				widgetViews.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight_36);
			} else {
				widgetViews.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight36);
			}
			Log.e("flightmode_enable", airplaneModeOn + "");
		} catch (Exception e) {
			widgetViews.setImageViewResource(R.id.imgbtnFlightmode,
					R.drawable.flight36);
		}
	}

	private void updateWifiState() {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		toggleState = wifiManager.isWifiEnabled();
		if (toggleState) {
			widgetViews.setImageViewResource(R.id.imgbtnwifi,
					R.drawable.wifi_36);
		} else {
			widgetViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
		}
	}

	/**
	 * Steps system brightness (0–255) through a fixed cycle and sets the icon that
	 * updateBrightnessState shows for the new value. Traced: 25 or less becomes 0.25*255 = 63, up
	 * to 63 becomes 127, exactly 127 becomes 191, other values up to 191 become 255, and anything
	 * higher keeps the 0.1f start and becomes 25. Repeated presses therefore repeat 25, 63, 127,
	 * 191, 255. An unreadable setting counts as 25.
	 */
	private void adjustBrightness(Context context) {

		try {
			brightness = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", brightness + "");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			brightness = 25;
		}

		// Set the system brightness using the brightness variable value

		float bright = 0.1f;
		if (brightness <= 25) {
			bright = (float) 0.25;
			widgetViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_2_36);
		} else if (brightness <= 63) {
			bright = (float) 0.5;
			widgetViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_3_36);
		} else if (brightness == 127) {
			bright = (float) 0.75;
			widgetViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_4_36);
		} else if (brightness <= 191) {

			bright = 1;
			widgetViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_5_36);
		} else if (brightness <= 255) {
			widgetViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_1_36);
		} else {
			widgetViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_1_36);
		}

		Log.e("brightness", bright + "");
		// The cast truncates, e.g. 0.75f*255 = 191.25 gives 191, which falls into the next range
		// on the following press.
		int SysBackLightValue = (int) (bright * 255);
		Log.e("SysBackLightValue", SysBackLightValue + "");
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);

	}

	/**
	 * A null adapter, meaning no Bluetooth, shows the off icon.
	 */
	private void updateBluetoothState() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			widgetViews.setImageViewResource(R.id.imgbtnbluetooth,
					R.drawable.bluetooh36);
		} else {
			if (mBluetoothAdapter.isEnabled()) {
				widgetViews.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh_36);
			} else {
				widgetViews.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh36);
			}
		}
	}

	/**
	 * Maps the current brightness to one of five icons: 25 or less is level 1, up to 63 is level
	 * 2, exactly 127 is level 3, other values up to 191 are level 4, and up to 255 is level 5. A
	 * reading of 0 leaves the icon unchanged, and an unreadable setting counts as 25.
	 */
	private void updateBrightnessState(Context context) {

		try {
			brightness = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", brightness + "");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			brightness = 25;
		}

		if (brightness != 0) {

			if (brightness <= 25) {
				widgetViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_1_36);
			} else if (brightness <= 63) {
				widgetViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_2_36);
			} else if (brightness == 127) {
				widgetViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_3_36);
			} else if (brightness <= 191) {
				widgetViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_4_36);
			} else if (brightness <= 255) {
				widgetViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_5_36);
			}

		}

	}

	/**
	 * Uses the same reflective read as queryMobileDataEnabled but sets the icon directly. Any
	 * failure shows the off icon instead of being printed.
	 */
	private void updateMobileDataState() {
		boolean mobileDataEnabled = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class cmClass = Class.forName(cm.getClass().getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true); // Make the method callable
			// get the setting for "mobile data"
			mobileDataEnabled = (Boolean) method.invoke(cm);

			if (mobileDataEnabled) {
				widgetViews.setImageViewResource(R.id.imgbtnData,
						R.drawable.data_36);
			} else {
				widgetViews.setImageViewResource(R.id.imgbtnData,
						R.drawable.data36);
			}
			Log.e("mobileDataEnabled", mobileDataEnabled + "");
		} catch (Exception e) {
			widgetViews.setImageViewResource(R.id.imgbtnData,
					R.drawable.data36);
		}
	}

	/**
	 * deviceSizeFlag selects one of two sound models. With a flag of 3 or more it steps the music
	 * and notification volumes together: 7 or more goes to 0, 0 goes to 2, 1–2 go to 4, and 3–6 go
	 * to 7, so presses cycle 0, 2, 4, 7. The icon is the one updateSoundState shows for the new
	 * volume. Otherwise it cycles the ringer from normal to silent to vibrate and back. Flag 0 on
	 * setStreamVolume shows no system volume UI.
	 */
	private void toggleSound(Context context) {

		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		if (deviceSizeFlag >= 3) {
			soundMode = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.e("sound_mode", soundMode + "");

			if (soundMode >= 7) {
				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
			}

			else if (soundMode <= 0) {
				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_1_32);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);

			} else if (soundMode <= 2) {

				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_2_32);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);

			} else if (soundMode <= 4 || soundMode < 7) {

				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
				audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 7, 0);

			}

		} else {

			soundMode = audioManager.getRingerMode();

			if (soundMode == AudioManager.RINGER_MODE_NORMAL) {
				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			} else if (soundMode == AudioManager.RINGER_MODE_SILENT) {

				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.vibrate_32);
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else if (soundMode == AudioManager.RINGER_MODE_VIBRATE) {
				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}

		}
	}

	/**
	 * Mirrors toggleSound's two models. Music volume 0 shows silent, 1–2 level 1, 3–6 level 2, and
	 * 7 or more level 3; otherwise the icon matches the ringer mode.
	 */
	private void updateSoundState() {
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (deviceSizeFlag >= 3) {
			soundMode = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (soundMode <= 0) {

				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);

			} else if (soundMode <= 2) {

				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_1_32);
			} else if (soundMode < 7) {

				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_2_32);
			} else {

				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
			}

		} else {
			soundMode = audioManager.getRingerMode();

			if (soundMode == AudioManager.RINGER_MODE_SILENT) {
				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);
			} else if (soundMode == AudioManager.RINGER_MODE_VIBRATE) {

				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.vibrate_32);
			} else if (soundMode == AudioManager.RINGER_MODE_NORMAL) {
				widgetViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
			}
		}
	}

	/**
	 * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
	 * subscribing. A missing level or scale defaults to -1 and skips drawing. Otherwise the gauge
	 * is drawn as in drawBatteryLevel, e.g. level 8 of scale 10 gives 80% and a 77 px fill.
	 */
	public void refreshBatteryLevel(Context context) {

		Intent i = context
				.getApplicationContext()
				.registerReceiver(
						null,
						new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		int level = i.getIntExtra("level", -1);
		int scale = i.getIntExtra("scale", -1);
		int status = i.getIntExtra("status", 0);
		Log.e(" getBatteryLevel widget level", level + "");
		Log.e(" getBatteryLevel widget scale", scale + "");

		if (level != -1 && scale != -1 && (level != 0 || level != 0)) {
			batteryLevel = (level * 100 / scale);
			widgetViews.setTextViewText(R.id.txtbattery_text, batteryLevel
					+ "%");

			Bitmap image = Bitmap
					.createBitmap(
							Math.max(1, (batteryLevel * 97) / 100) /* source image width */,
							60 /* source image height */, Bitmap.Config.ARGB_8888);
			image.eraseColor(context.getResources().getColor(
					R.color.widgetcolor));
			widgetViews.setImageViewBitmap(R.id.imgfill, image);
			if (status == 2 || status == 5) {
				widgetViews.setViewVisibility(R.id.imgcharge_zigzag,
						View.VISIBLE);
			} else {
				widgetViews.setViewVisibility(R.id.imgcharge_zigzag,
						View.INVISIBLE);
			}
		}
	}

	/**
	 * Opens the location source settings screen whichever way the GPS check comes out. The check
	 * only updates gpsEnabled and the log.
	 */
	public void openLocationSettings(Context context) {

		LocationManager lm = (LocationManager) context
				.getSystemService(context.LOCATION_SERVICE);
		gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		Log.e("setOnClickListener gps_enabled", gpsEnabled + "");
		if (gpsEnabled) {

			Intent intent = new Intent(
					"android.settings.LOCATION_SOURCE_SETTINGS");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		} else {

			Intent intent = new Intent(
					"android.settings.LOCATION_SOURCE_SETTINGS");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);

		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		widgetViews = new RemoteViews(context.getPackageName(),
				R.layout.battery_widget_wifi_options);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,
				BatteryWidget.class);
		// Must be stored before any helper runs, because the update and toggle helpers read this
		// field rather than a parameter.
		this.context = context;
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		// Read on every broadcast. It is 0 when unset, which selects ringer-based sound handling.
		deviceSizeFlag = sharedPrefs.getInt("devicesize_flag", 0);

		// The first dispatch: a system state broadcast refreshes only its own indicator.
		if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
			updateWifiState();
		} else if (intent.getAction().equals(
				"android.bluetooth.adapter.action.STATE_CHANGED")) {
			updateBluetoothState();
		} else if (intent.getAction().equals(
				"android.location.PROVIDERS_CHANGED")) {
			updateGpsState();

		} else if (intent.getAction().equals(
				"android.intent.action.AIRPLANE_MODE")) {
			updateAirplaneState(context);

		}

		else if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
			// The extras default to level 0 and scale 100, so an intent without a level skips
			// drawBatteryLevel and keeps the values drawn from the sticky intent.
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			int status = intent.getIntExtra("status", 0);
			Log.e(" option widget level", level + "");
			Log.e(" option widget scale", scale + "");

			// Draws from the sticky intent first. drawBatteryLevel then overwrites the same views
			// with this intent's values when they are nonzero.
			refreshBatteryLevel(context);
			drawBatteryLevel(context, level, scale, status);
		}

		else {
			// Every other action, including the widget's own button actions, lands here and
			// refreshes these four indicators before the toggle below runs.
			updateMobileDataState();
			updateSoundState();
			updateBrightnessState(context);
			refreshBatteryLevel(context);
		}

		// The second dispatch runs after that refresh. For sound and brightness, the icon a toggle
		// sets therefore replaces the one just drawn from the pre-toggle state.
		if (intent.getAction().equals("ActionReceiverAirplane")) {
			toggleAirplaneMode(context);
		} else if (intent.getAction().equals("ActionReceiverBluetooth")) {
			toggleBluetooth();
		} else if (intent.getAction().equals("ActionReceiverData")) {
			toggleMobileData();
		} else if (intent.getAction().equals("ActionReceiverHotspot")) {

		} else if (intent.getAction().equals("ActionReceiverWifi")) {
			toggleWifi();
		} else if (intent.getAction().equals("ActionReceiverGPS")) {
			openLocationSettings(context);
		} else if (intent.getAction().equals("ActionReceiverSound")) {
			toggleSound(context);
		} else if (intent.getAction().equals("ActionReceiverBrightness")) {
			adjustBrightness(context);
		} else if (intent.getAction().equals("ActionReceiverBatteryStatus")) {
			openBatteryActivity(context);
		}
		// Sends only the views set during this call to every BatteryWidget instance, leaving the
		// rest of each widget as it was.
		appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), widgetViews);
	}
}
