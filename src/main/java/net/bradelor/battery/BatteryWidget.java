/*
 * Home-screen widget that shows the battery percentage, a fill bar and a charging mark, plus icons
 * mirroring Wi‑Fi, Bluetooth, GPS, airplane mode, mobile data, sound and brightness. onUpdate
 * caches the screen-size category and builds the layout into the static remoteViews. It runs each
 * icon helper and updateBatteryLevel on that layout, wires every button to a broadcast for
 * AirplaneModeReceiver and pushes the whole layout. onEnabled registers this provider for
 * ACTION_BATTERY_CHANGED on the application context and onDisabled removes it; in between,
 * onReceive redraws only the battery views and sends them as a partial update.
 */
package net.bradelor.battery;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.lang.reflect.Method;

import net.bradelor.R;

public class BatteryWidget extends AppWidgetProvider {
	/**
	 * Holds the music volume on large screens but the ringer mode on smaller ones, depending on
	 * which branch of updateSoundIcon ran.
	 */
	private int soundLevel;
	/**
	 * Shared by onReceive, onUpdate and updateBatteryLevel; the first two replace it with a new
	 * RemoteViews before filling it, and updateBatteryLevel needs it already built.
	 */
	public static RemoteViews remoteViews;
	private boolean gpsEnabled = false;
	private boolean flightModeEnabled = false;
	private int brightness = 25;
	/**
	 * Static so that onDisabled can unregister the receiver that onEnabled registered, even when
	 * it runs on another provider instance.
	 */
	private static BroadcastReceiver receiver = null;
	private AudioManager audioManager;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Screen-size category from getScreenSizeCategory or the "devicesize_flag" preference; 0 means
	 * not yet computed, and onUpdate sets it before updateSoundIcon reads it.
	 */
	private int deviceSizeFlag;

	/**
	 * Reads airplane mode from Settings.System below API 17 and from Settings.Global from 17 on,
	 * with 0 (off) as the default. The underscore icon marks it on, and any exception shows the
	 * off icon.
	 */
	@SuppressLint("NewApi")
	private void updateFlightModeIcon(Context context,RemoteViews remoteViews) 
	{
		try{

			if (Build.VERSION.SDK_INT < 17) {

				flightModeEnabled = Settings.System.getInt(context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			}

			else
			{
				flightModeEnabled = Settings.Global.getInt(context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1; 
			}

			if (flightModeEnabled)
			{
				remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight_36);
			} 
			else 
			{
				remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight36);
			}
			Log.e("flightmode_enable", ""+ flightModeEnabled);
		}
		catch (Exception e) {
			remoteViews.setImageViewResource(R.id.imgbtnFlightmode, R.drawable.flight36);
		}
	}

	/**
	 * Shows gps_36 when the GPS location provider is enabled and gps36 otherwise; gpsEnabled keeps
	 * the last reading.
	 */
	private void updateGpsIcon(Context context,RemoteViews remoteViews) {
		LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
		if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
			gpsEnabled=true;
		}
		else
		{
			gpsEnabled=false;
		}
		Log.e("on activity result", ""+ gpsEnabled); 
		if (gpsEnabled)
		{
			remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps_36);
		} 
		else 
		{

			remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps36);
		}
	}

	private void updateWifiIcon(Context context,RemoteViews remoteViews) {
		WifiManager wifiManager = (WifiManager)context.getSystemService(context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled())
		{
			remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi_36);	
		}
		else
		{
			remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
		}
	}

	/**
	 * A device with no Bluetooth adapter shows the same icon as disabled Bluetooth.
	 */
	private void updateBluetoothIcon(Context context,RemoteViews remoteViews) {

		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter != null) 
		{
			if (bluetoothAdapter.isEnabled()) 
			{
				remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh_36);
			} 
			else 
			{
				remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh36);
			}
		}
		else
		{
			remoteViews.setImageViewResource(R.id.imgbtnbluetooth, R.drawable.bluetooh36);
		}
	}

	/**
	 * Maps the system brightness to five icons, for 1–25, 26–63, 64–127, 128–191 and 192–255; for
	 * example, 102 picks brightness_3_36. A value of 0 leaves the icon unchanged, and an
	 * unreadable setting falls back to 25 and the lowest icon.
	 */
	private void updateBrightnessIcon(Context context,RemoteViews remoteViews) {
		try {
			brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", ""+ brightness);
		} catch (Settings.SettingNotFoundException e1) {
			e1.printStackTrace();
			Log.e("SettingNotFoundException", ""+ e1);
			brightness = 25;
		}
		if (brightness != 0) 
		{
			if (brightness <= 25) 
			{
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_1_36);
			}
			else if (brightness <= 63)
			{
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_2_36);
			}
			else if (brightness <= 127) 
			{
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_3_36);
			} 
			else if (brightness <= 191)
			{
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_4_36);
			}
			else if (brightness <= 255) 
			{
				remoteViews.setImageViewResource(R.id.imgbtnbrightness, R.drawable.brightness_5_36);
			}
		}
	}

	/**
	 * Reads the mobile data state by calling getMobileDataEnabled reflectively on the
	 * ConnectivityManager's runtime class. getDeclaredMethod does not search superclasses, and any
	 * failure shows the off icon data36.
	 */
	private void updateDataIcon(Context context,RemoteViews remoteViews){

		boolean mobileDataEnabled=false;

		ConnectivityManager dataManager;
		dataManager  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Method dataMtd;

		try {	

			dataMtd = Class.forName(dataManager.getClass().getName()).getDeclaredMethod("getMobileDataEnabled"); 
			dataMtd.setAccessible(true);
			mobileDataEnabled = (Boolean) dataMtd.invoke(dataManager);
			if(mobileDataEnabled)
			{
				remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data_36);
			}
			else 
			{
				remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
			}
			Log.e("mobileDataEnabled", ""+ mobileDataEnabled);
		} catch (Exception e) {
			remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
		}
	}

	/**
	 * On large or extra-large screens the icon follows the music volume: 0 or less is silent, 1–2
	 * is one bar, 3–6 two and 7 or more three. On smaller screens it follows the ringer mode.
	 */
	private void updateSoundIcon(Context context,RemoteViews remoteViews)
	{
		audioManager = (AudioManager) context.getSystemService(context.AUDIO_SERVICE);
		if(deviceSizeFlag >= Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			soundLevel=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (soundLevel <= 0)
			{
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.silent_32);
			}
			else if (soundLevel <= 2)
			{
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_1_32);
			}
			else if(soundLevel >= 7)
			{
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_3_32);
			}
			else
			{
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_2_32);
			}
		}
		else
		{
			soundLevel = audioManager.getRingerMode();
			if (soundLevel == AudioManager.RINGER_MODE_SILENT)
			{
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.silent_32);
			}
			else if (soundLevel == AudioManager.RINGER_MODE_VIBRATE)
			{
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.vibrate_32);
			}
			else if (soundLevel == AudioManager.RINGER_MODE_NORMAL)
			{
				remoteViews.setImageViewResource(R.id.imgbtnSound, R.drawable.sound_3_32);
			}
		}
	}
	private int batteryLevel;

	/**
	 * Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED without
	 * registering anything. The percentage is level*100/scale, so 45 of 50 gives 90%, and the fill
	 * bitmap is 97% of that wide: 90 gives 87 by 60 px, and 100 gives 97 px.
	 */
	public void updateBatteryLevel(Context context)
	{
		Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int level = batteryIntent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
		int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		Log.e(" main widget level",""+ level);
		Log.e(" main widget scale", ""+scale);

		// Missing extras (-1) or a level of 0 leave the battery views untouched.
		if (level != -1 && scale != -1){
			if (level != 0 && level != 0){

				batteryLevel = (level * 100) / scale;
				remoteViews.setTextViewText(R.id.txtbattery_text,
						batteryLevel + "%");


				// a bitmap needs a width of at least one pixel
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (batteryLevel*97)/100), 60,
						Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(context.getResources().getColor(R.color.widgetcolor));
				remoteViews.setImageViewBitmap(R.id.imgfill, bitmap);


				// The charging mark is visible while charging or full and hidden in every other
				// status.
				if (status == BatteryManager.BATTERY_STATUS_CHARGING
						|| status == BatteryManager.BATTERY_STATUS_FULL) {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
							View.VISIBLE);

				}
				else{
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
							View.INVISIBLE);
				}

			}
		}

	}
	/**
	 * Masks screenLayout with SCREENLAYOUT_SIZE_MASK and returns the matching size constant. An
	 * undefined size (0) falls through to NORMAL, so the value stored by onUpdate is never 0 and
	 * is not recomputed later.
	 */
	public int getScreenSizeCategory(Context c) {
		Log.e("screenLayout", ""+ c.getResources().getConfiguration().screenLayout);
		Log.e("SCREENLAYOUT_SIZE_MASK", ""+ Configuration.SCREENLAYOUT_SIZE_MASK);
		boolean xlarge = (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4;
		Log.e("xlarge", ""+ xlarge);
		boolean large = (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 3;
		Log.e("large", ""+ large);
		boolean nrml = (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 2;
		Log.e("nrml", ""+ nrml);
		boolean small = (c.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 1;
		Log.e("small", ""+ small);


		if (xlarge)  // XLARGE = 4
			return Configuration.SCREENLAYOUT_SIZE_XLARGE;

		else if (large)  // LARGE = 3
			return Configuration.SCREENLAYOUT_SIZE_LARGE;

		else if (nrml)  // NORMAL = 2
			return Configuration.SCREENLAYOUT_SIZE_NORMAL;

		else if (small)  // SMALL = 1
			return Configuration.SCREENLAYOUT_SIZE_SMALL;


		return Configuration.SCREENLAYOUT_SIZE_NORMAL;

	}
	/**
	 * Clears the static receiver even when unregistering fails, so a later onEnabled starts fresh.
	 */
	@Override
	public void onDisabled(Context context) {
		Log.d("MainWidget", "Cleaning up Battery Line...");
		if (receiver != null) {
			try {
				context.getApplicationContext().unregisterReceiver(receiver);
				receiver = null;
			} catch (Exception e) {
				Log.d("MainWidget", "Unable to deregister broadcast receiver: " + e);
				receiver = null;
			}
		}
	}


	@Override
	public void onEnabled(Context context) {
		Log.d("MainWidget", "Registering BatteryLine broadcast receiver...");
		receiver =this;
		context.getApplicationContext().registerReceiver(receiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));                
	}


	/**
	 * Every broadcast gets a fresh RemoteViews, but only ACTION_BATTERY_CHANGED fills it, using
	 * the same steps as updateBatteryLevel on the delivered intent. super.onReceive then
	 * dispatches the standard widget actions such as onUpdate.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		remoteViews = new RemoteViews(context.getPackageName(), R.layout.battery_widget_wifi_options);

		 
			if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED))
			{
				int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
				int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
				int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

				if (level != -1 && scale != -1){
					if (level != 0 && level != 0){

						batteryLevel = (level * 100) / scale;
						remoteViews.setTextViewText(R.id.txtbattery_text,
								batteryLevel + "%");


						// a bitmap needs a width of at least one pixel
						Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (batteryLevel*97)/100), 60,
								Bitmap.Config.ARGB_8888);
						bitmap.eraseColor(context.getResources().getColor(R.color.widgetcolor));
						remoteViews.setImageViewBitmap(R.id.imgfill, bitmap);


						if (status == BatteryManager.BATTERY_STATUS_CHARGING
								|| status == BatteryManager.BATTERY_STATUS_FULL) {
							remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
									View.VISIBLE);

						}
						else{
							remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
									View.INVISIBLE);
						}

					}
				}
			}
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// The partial update merges only the views set here into every instance of this widget, so
		// the icons and click handlers from onUpdate stay in place.
		appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(context,BatteryWidget.class)),remoteViews); 
		super.onReceive(context, intent);
	}
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();
		deviceSizeFlag = prefs.getInt("devicesize_flag",0);
		if(deviceSizeFlag == 0)
		{
			deviceSizeFlag = getScreenSizeCategory(context);
			prefsEditor.putInt("devicesize_flag", deviceSizeFlag);
			prefsEditor.commit();
		}
		
		
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.battery_widget_wifi_options);
		updateWifiIcon(context, remoteViews);
		updateBluetoothIcon(context, remoteViews);
		updateGpsIcon(context, remoteViews);
		updateFlightModeIcon(context, remoteViews);
		updateDataIcon(context, remoteViews);
		updateSoundIcon(context, remoteViews);
		updateBrightnessIcon(context, remoteViews);
		// Must follow the assignment of remoteViews above, because updateBatteryLevel writes into
		// that static field.
		updateBatteryLevel(context);

		// Each button sends a broadcast to AirplaneModeReceiver with its own action. The action is
		// the only difference between these intents, so it keeps the eight PendingIntents distinct
		// although all use request code 0.
		Intent flightModeIntent1=new Intent(context, AirplaneModeReceiver.class);
		flightModeIntent1.setAction("ActionReceiverAirplane");
		PendingIntent pendingIntentFltMode = PendingIntent.getBroadcast(context, 0, flightModeIntent1, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnFlightmode, pendingIntentFltMode);

		Intent wifiIntent=new Intent(context, AirplaneModeReceiver.class);
		wifiIntent.setAction("ActionReceiverWifi");
		PendingIntent pendingWifi = PendingIntent.getBroadcast(context, 0, wifiIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnwifi, pendingWifi);


		Intent btIntent=new Intent(context, AirplaneModeReceiver.class);
		btIntent.setAction("ActionReceiverBluetooth");
		PendingIntent pendingBt = PendingIntent.getBroadcast(context, 0, btIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnbluetooth, pendingBt);
		
		Intent dataIntent=new Intent(context, AirplaneModeReceiver.class);
		dataIntent.setAction("ActionReceiverData");
		PendingIntent pendingData = PendingIntent.getBroadcast(context, 0, dataIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnData, pendingData);

		Intent gpsIntent=new Intent(context, AirplaneModeReceiver.class);
		gpsIntent.setAction("ActionReceiverGPS");
		PendingIntent pendingGps = PendingIntent.getBroadcast(context, 0, gpsIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtngps, pendingGps);

		Intent soundIntent=new Intent(context, AirplaneModeReceiver.class);
		soundIntent.setAction("ActionReceiverSound");
		PendingIntent pendingSound = PendingIntent.getBroadcast(context, 0, soundIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnSound, pendingSound);

		Intent brightnessIntent=new Intent(context, AirplaneModeReceiver.class);
		brightnessIntent.setAction("ActionReceiverBrightness");
		PendingIntent pendingBrightness = PendingIntent.getBroadcast(context, 0, brightnessIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnbrightness, pendingBrightness);
		
		Intent batteryIntent=new Intent(context, AirplaneModeReceiver.class);
		batteryIntent.setAction("ActionReceiverBatteryStatus");
		PendingIntent pendingBattery = PendingIntent.getBroadcast(context, 0, batteryIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.txtbattery_text, pendingBattery);


		// updateAppWidget replaces the whole layout for the given ids, click handlers included.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

}
