/*
 * Runs the main battery screen. It shows a fill bar and percentage from battery broadcasts, a
 * power-mode label and on/off button from saved preferences, and a row of toggles for Wi-Fi,
 * mobile data, Bluetooth, GPS, airplane mode, brightness, sound and screen timeout. onCreate
 * builds the layout, works out the screen size class and publishes it with the screen size in
 * BattState statics, then registers battery receivers and fills BattState's label maps. onResume
 * re-reads the mode, redraws the bar from BattState.batteryStatus and swaps in new state
 * receivers, each handed this activity; onPause unregisters the level receiver and onDestroy the
 * state and battery-info receivers. initViews reads each system setting into its icon and attaches
 * the toggle listeners, and refreshDisplay re-inflates the option panel before calling it.
 */
package net.bradelor.battery;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

public class BattAct extends FragmentActivity
{
	/**
	 * Like the Wi-Fi, airplane-mode and GPS receivers below, this is null until the first
	 * onResume. From then on it is recreated and registered on every resume after the old instance
	 * is unregistered, and it is unregistered again in onDestroy.
	 */
	private BluetoothStateReceiver bluetoothReceiver;

	private WifiStateReceiver wifiReceiver;

	private AirplaneModeReceiver2 flightModeReceiver;

	private GpsModeReceiver gpsReceiver;

	/**
	 * Static, so all instances share it; the constructor sets it to 143 each time an activity is
	 * built.
	 */
	static int defaultLevel;

	/**
	 * Full pixel width of the battery fill bar, captured once in onCreate; setBatteryDate scales
	 * it by level/scale.
	 */
	private int batteryBarWidth;

	/**
	 * Battery-changed receiver that onResume replaces with a new BattStateReceiver each time,
	 * unregistering the previous one first.
	 */
	private BroadcastReceiver batteryInfoReceiver;

	/**
	 * Sized in onCreate to a tenth of the app's memory class, in bytes.
	 */
	private android.support.v4.util.LruCache memoryCache;

	int brightnessMax;

	/**
	 * Registered by registerBatteryReceiver in onResume and unregistered in onPause, so it listens
	 * only while the activity is in the foreground.
	 */
	private BroadcastReceiver batteryLevelReceiver;

	CountDownTimer countdown;

	private int memoryClass;

	/**
	 * Holds the music stream volume on large and xlarge screens but the ringer mode code on
	 * smaller ones; initViews picks which by deviceSizeFlag.
	 */
	int volumeLevel;

	private int cacheSize;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it covers the whole activity
	 * lifetime.
	 */
	private BroadcastReceiver batteryChangedReceiver;

	private Animation slideAnimation;

	int plugged;

	int batteryLevelTimes;

	public NotificationManager notificationManager;

	BatteryRecord currentBatteryInfo;

	SharedPreferences prefs;

	/**
	 * Screen-off timeout in milliseconds as last read by initViews; 0 when the setting is absent.
	 */
	int timeoutMode;

	int level;

	private AdManager adHelper;

	int layoutMode;

	BluetoothAdapter bluetoothAdapter;

	SharedPreferences.Editor prefsEditor;

	float remainingTime;

	private ImageView modeIcon;

	boolean modeEnabledFlag;

	/**
	 * Random value from 30,000,000 to 50,400,000 drawn in onCreate.
	 */
	int randomSeed;

	TextView temperatureText;

	private LinearLayout optionViewLayout;

	Intent powerUsageIntent;

	boolean airplaneModeOn;

	/**
	 * Loaded from the activity-private "MEM2" preference by loadMemoryPref.
	 */
	int memUsage;

	BatteryState adSettings;

	int ringerState;

	String statusText;

	String healthText;

	private int screenWidth;

	private LinearLayout mainLayout;

	IntentFilter batteryIntentFilter;

	AudioManager audioManager;

	WifiManager wifiManager;

	boolean gpsEnabled = false;

	boolean mobileDataEnabled = false;

	private TextView remainingTimeText;

	/**
	 * Step index 0 to 4 that initViews derives from the system brightness; 0 stands for the top
	 * step, not for off.
	 */
	int brightnessLevel = 0;

	/**
	 * Raw system brightness, 0 to 255; falls back to 25 when the setting cannot be read.
	 */
	int brightness = 25;

	BatteryRecord batteryInfo;

	int lastLevel;

	WindowManager.LayoutParams layoutParams;

	private TextView wifiLabel;

	private TextView bluetoothLabel;

	private TextView brightnessLabel;

	private TextView gpsLabel;

	private TextView soundLabel;

	private TextView timeoutLabel;

	private LinearLayout wifiLayout;

	private LinearLayout dataLayout;

	private LinearLayout bluetoothLayout;

	private LinearLayout gpsLayout;

	private LinearLayout flightModeLayout;

	private LinearLayout brightnessLayout;

	private LinearLayout soundLayout;

	private LinearLayout modeLayout;

	private LinearLayout timeoutLayout;

	int brightness_medium;

	private FrameLayout fillRectLayout;

	private TextView batteryPercentText;

	private LinearLayout batteryImageLayout;

	private TextView flightModeLabel;

	private TextView dataLabel;

	ImageView flightModeIcon;

	ImageView dataIcon;

	ImageView soundIcon;

	ImageView timeoutIcon;

	ImageView bluetoothIcon;

	ImageView wifiIcon;

	ImageView brightnessIcon;

	private LinearLayout batteryLayout;

	private LinearLayout chargeLayout;

	ImageButton modeButton;

	private LinearLayout detailsLayout;

	private LinearLayout tabLayout;

	/**
	 * Last whole percent shown by setBatteryDate; left unchanged when level or scale is 0.
	 */
	int batteryPercent;

	/**
	 * Count of onCreate runs, persisted under "ad_counter".
	 */
	private int adCounter;

	private ImageView detailsIcon;

	private ImageView chargeIcon;

	private ImageView gpsIcon;

	boolean charging;

	private int screenHeight;

	/**
	 * Whether the saved mode is switched on; selects the on or off button image.
	 */
	boolean modeFlag;

	int batteryPercent1;

	int batteryPercent2;

	/**
	 * Saved mode code, defaulting to 1; codes 1, 2 and 3 each map to a label in onCreate and
	 * onResume.
	 */
	int powerMode;

	int powerModeOffset = 0;

	private TextView modeLabel;

	boolean batteryOptimized;

	boolean wifiSetupDone;

	private BroadcastReceiver remainingTimeReceiver;

	boolean modeEnabledCache;

	/**
	 * Screen size class from getScreenSizeClass: 1 small, 2 normal, 3 large, 4 xlarge.
	 */
	int deviceSizeFlag;

	Window window;

	LocationManager locationManager;

	/**
	 * Static, so it is shared across instances; it is reassigned in both onCreate and onResume.
	 */
	public static ConnectivityManager connectivityManager;

	/** The last battery broadcast's readings, as the battery receivers store them. */
	int health, iconSmall, temperature, voltage, status, scale;

	boolean present;

	String technology;

	/** The advanced mode's saved choices, read when the mode is switched on. */
	String adModeData;

	int standbyIndex;

	boolean startOnCharge, soundEnabled;

	/**
	 * The receivers are built here, before onCreate runs, so the fields are non-null when onCreate
	 * registers them. The battery filter built here is reused for remainingTimeReceiver.
	 */
	public BattAct()
	{
		defaultLevel = 143;
		batteryPercent = 0;
		lastLevel = 0;
		timeoutMode = 0;
		brightness_medium = 63;
		batteryChangedReceiver = new BatteryInfoReceiver(this);
		batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		memUsage = 0;
		countdown = null;
		remainingTimeReceiver = new RemainingTimeReceiver(this);
		batteryLevelReceiver = new BattStateReceiver(this);
	}

	/* getting battery level and updating the screen */
	void setBatteryDate(final int level, final int scale)
	{

		Log.e("level", level + "");
		Log.e("scale2", scale + "");

		final ViewGroup.LayoutParams params = fillRectLayout.getLayoutParams();
		Log.e("params width", batteryBarWidth + "");

		// Scales the full bar width by the charge fraction with integer arithmetic: a 200-pixel
		// bar at level 45 of scale 100 becomes 9000 / 100 = 90 pixels.
		final int batlevel = (batteryBarWidth * level) / scale;

		Log.e("batlevel", batlevel + "");
		params.width = batlevel;

		Log.e("params width", params.width + "");

		// Setting the params back makes the view lay itself out again at the new width.
		fillRectLayout.setLayoutParams(params);

		if ((level != 0) && (scale != 0))
		{
			// Integer division truncates, so level 1 of scale 3 shows 33%, and level 100 of 100
			// shows 100%.
			batteryPercent = ((level * 100) / scale);

			batteryPercentText.setText(batteryPercent + "%");
		}
	}

	/**
	 * Walks the view tree depth first. Each view's background drawable has its callback cleared so
	 * it no longer refers back to the view, and each group is emptied only after all its children
	 * are processed.
	 */
	private void releaseViews(final View mView)
	{
		if (mView.getBackground() != null)
		{
			mView.getBackground().setCallback(null);
		}

		if (mView instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) mView).getChildCount(); i++)
			{
				releaseViews(((ViewGroup) mView).getChildAt(i));
			}

			((ViewGroup) mView).removeAllViews();
		}
	}

	/* end of getting battery level and screen updating */

	/*
	 * this is changing the screen timeout to the value of the given position
	 */

	final void setScreenTimeout(final int curposition)
	{

		// -1 marks an unknown position. Positions 0 to 5 map to 15 s, 30 s, 1, 2, 10 and 30
		// minutes; any other position leaves the system setting unchanged.
		int currentVal = -1;

		switch (curposition)
		{
			case 0:
				currentVal = 15000;
				break;
			case 1:
				currentVal = 30000;
				break;
			case 2:
				currentVal = 60000;
				break;
			case 3:
				currentVal = 120000;
				break;
			case 4:
				currentVal = 600000;
				break;
			case 5:
				currentVal = 1800000;
				break;
		}

		if (currentVal != -1)
		{
			// Writing a system setting needs the write-settings permission, which onCreate asks
			// the user to grant on API 23 and above.
			Settings.System.putInt(getContentResolver(), "screen_off_timeout", currentVal);
		}
	}

	private void loadMemoryPref()
	{
		// getPreferences(0) opens the activity's own private preferences, separate from the
		// default shared preferences used elsewhere here. With no saved "MEM2" value, memUsage
		// becomes 0.
		final SharedPreferences sharedpreferences = getPreferences(0);

		memUsage = sharedpreferences.getInt("MEM2", 0);
	}

	/*
	 * this is for the displaying the on/off state of data, bluetooth ,flight
	 * mode , screen brightness, wifi and gps
	 */
	@SuppressLint("NewApi")
	private void initViews()
	{
		// Looks up the option views again on every call, because refreshDisplay inflates a new
		// options layout and older references would point at removed views.
		wifiLabel = (TextView) findViewById(R.id.txtwifioption);
		bluetoothLabel = (TextView) findViewById(R.id.txtbluetoothoption);
		brightnessLabel = (TextView) findViewById(R.id.txtbrightnessoption);
		gpsLabel = (TextView) findViewById(R.id.txtgpsoption);
		flightModeLabel = (TextView) findViewById(R.id.txtFlightmodeoption);
		dataLabel = (TextView) findViewById(R.id.txtData);
		soundLabel = (TextView) findViewById(R.id.txtSound);
		timeoutLabel = (TextView) findViewById(R.id.txtTimeout);

		wifiIcon = (ImageView) findViewById(R.id.imgbtnwifi);
		bluetoothIcon = (ImageView) findViewById(R.id.imgbtnbluetooth);
		gpsIcon = (ImageView) findViewById(R.id.imgbtngps);
		flightModeIcon = (ImageView) findViewById(R.id.imgbtnFlightmode);
		brightnessIcon = (ImageView) findViewById(R.id.imgbtnbrightness);
		dataIcon = (ImageView) findViewById(R.id.imgbtnData);
		soundIcon = (ImageView) findViewById(R.id.imgbtnSound);
		timeoutIcon = (ImageView) findViewById(R.id.imgbtnTimeout);

		wifiLayout = (LinearLayout) findViewById(R.id.llwifi);
		bluetoothLayout = (LinearLayout) findViewById(R.id.llbluetooth);
		gpsLayout = (LinearLayout) findViewById(R.id.llgps);
		flightModeLayout = (LinearLayout) findViewById(R.id.llFlightmode);

		dataLayout = (LinearLayout) findViewById(R.id.llData);
		soundLayout = (LinearLayout) findViewById(R.id.llSound);

		timeoutLayout = (LinearLayout) findViewById(R.id.llTimeout);

		brightnessLayout = (LinearLayout) findViewById(R.id.llbrightness);

		// Only xlarge screens, size class 4, get the large text. Other screens at most 480 pixels
		// wide hide the labels and keep only the icons. Both values come from BattState as
		// set in onCreate.
		if (BattState.deviceSize > 3)
		{
			wifiLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			bluetoothLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			brightnessLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			gpsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			flightModeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			dataLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			soundLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
			timeoutLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textlargesize));
		}
		else
		{
			if (BattState.screenWidth <= 480)
			{
				wifiLabel.setVisibility(View.GONE);
				bluetoothLabel.setVisibility(View.GONE);
				gpsLabel.setVisibility(View.GONE);
				flightModeLabel.setVisibility(View.GONE);
				brightnessLabel.setVisibility(View.GONE);
				dataLabel.setVisibility(View.GONE);
				soundLabel.setVisibility(View.GONE);
				timeoutLabel.setVisibility(View.GONE);

			}
		}

		// In either branch the timeout is read with a default of 0, which matches none of the six
		// steps below.
		if (deviceSizeFlag >= 3)
		{
			timeoutMode = Settings.System.getInt(getContentResolver(), "screen_off_timeout", 0);

			Log.e("getTimeout", timeoutMode + "");
		}
		else
		{
			timeoutMode = Settings.System.getInt(getContentResolver(), "screen_off_timeout", 0);

			Log.e("getTimeout", timeoutMode + "");

		}

		// Only the six exact step values get their own icon; any other timeout, such as 0 or
		// 300000, shows the 15-second icon.
		if (timeoutMode == 15000)
		{
			timeoutIcon.setImageResource(R.drawable.timeout_15s36);
		}
		else
			if (timeoutMode == 30000)
			{
				timeoutIcon.setImageResource(R.drawable.timeout_30s_36);
			}
			else
				if (timeoutMode == 60000)
				{
					timeoutIcon.setImageResource(R.drawable.timeout_1m_36);
				}
				else
					if (timeoutMode == 120000)
					{
						timeoutIcon.setImageResource(R.drawable.timeout_2m_36);
					}
					else
						if (timeoutMode == 600000)
						{
							timeoutIcon.setImageResource(R.drawable.timeout_10m_36);
						}
						else
							if (timeoutMode == 1800000)
							{
								timeoutIcon.setImageResource(R.drawable.timeout_30m_36);
							}
							else
							{
								timeoutIcon.setImageResource(R.drawable.timeout_15s36);
							}

		// Large and xlarge screens show the music volume in steps: 0 is silent, 1 to 2 the first
		// icon, 3 to 6 the second, and 7 and up the third. For example, 5 fails the >= 7 test and
		// lands on the second icon.
		if (deviceSizeFlag >= 3)
		{
			volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			if (volumeLevel <= 0)
			{
				soundIcon.setImageResource(R.drawable.silent_32);
			}
			else
				if (volumeLevel > 2)
				{
					if (volumeLevel > 4 && volumeLevel >= 7)
					{
						if (volumeLevel >= 7)
						{
							soundIcon.setImageResource(R.drawable.sound_3_32);
						}
					}
					else
					{
						soundIcon.setImageResource(R.drawable.sound_2_32);
					}
				}
				else
				{
					soundIcon.setImageResource(R.drawable.sound_1_32);
				}
		}
		else
		{

			// Smaller screens show the ringer mode instead, so volumeLevel holds a ringer code
			// here, not a volume.
			volumeLevel = audioManager.getRingerMode();

			if (volumeLevel == AudioManager.RINGER_MODE_SILENT)
			{
				soundIcon.setImageResource(R.drawable.silent_32);
			}
			else
				if (volumeLevel == AudioManager.RINGER_MODE_VIBRATE)
				{
					soundIcon.setImageResource(R.drawable.vibrate_32);
				}
				else
					if (volumeLevel == AudioManager.RINGER_MODE_NORMAL)
					{
						soundIcon.setImageResource(R.drawable.sound_3_32);
					}
		}

		window = getWindow();

		layoutParams = window.getAttributes();

		try
		{
			// Reads the system brightness, 0 to 255; on failure 25 is used, which falls in the
			// first step.
			brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

			Log.e("curBrightnessValue", brightness + "");
		}
		catch (final Settings.SettingNotFoundException e)
		{
			e.printStackTrace();

			Log.e("SettingNotFoundException", e.toString());
			brightness = 25;
			Toast.makeText(BattAct.this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}

		// Maps brightness to a step: 1 to 25 is step 1, 26 to 63 step 2, exactly 127 step 3, and
		// 64 to 126 or 128 to 191 step 4. 192 to 255 is step 0 with the fifth icon, while 0 keeps
		// the previous level and icon. For example, 100 fails the == 127 test and lands in step 4.
		if (brightness != 0)
		{

			if (brightness <= 25)
			{
				brightnessLevel = 1;
				brightnessIcon.setImageResource(R.drawable.brightness_1_36);

			}
			else
				if (brightness <= 63)
				{
					brightnessLevel = 2;
					brightnessIcon.setImageResource(R.drawable.brightness_2_36);

				}
				else
					if (brightness == 127)
					{
						brightnessLevel = 3;
						brightnessIcon.setImageResource(R.drawable.brightness_3_36);

					}
					else
						if (brightness <= 191)
						{
							brightnessLevel = 4;
							brightnessIcon.setImageResource(R.drawable.brightness_4_36);

						}
						else
							if (brightness <= 255)
							{
								brightnessLevel = 0;

								brightnessIcon.setImageResource(R.drawable.brightness_5_36);

							}

		}

		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// A null adapter means no Bluetooth hardware; adapter states other than on or off, such as
		// turning on, leave the icon as it was.
		if (bluetoothAdapter == null)
		{
			// Device does not support Bluetooth
			Toast.makeText(BattAct.this, "Device does not support Bluetooth", Toast.LENGTH_SHORT).show();
		}
		else
			if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON)
			{
				bluetoothIcon.setImageResource(R.drawable.bluetooh_36);
			}
			else
				if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF)
				{
					bluetoothIcon.setImageResource(R.drawable.bluetooh36);
				}

		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		if (wifiManager.isWifiEnabled())
		{
			wifiIcon.setImageResource(R.drawable.wifi_36);
		}
		else
		{
			wifiIcon.setImageResource(R.drawable.wifi36);
		}

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		Log.e("gps_enabled", gpsEnabled + "");

		if (gpsEnabled)
		{
			gpsIcon.setImageResource(R.drawable.gps_36);
		}
		else
		{
			gpsIcon.setImageResource(R.drawable.gps36);
		}

		try
		{
			// The airplane-mode setting lives in Settings.System before API 17 and in
			// Settings.Global from API 17 on; both reads treat an absent value as 0, meaning off.
			if (Build.VERSION.SDK_INT < 17)
			{
				airplaneModeOn = Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			}
			else
			{
				airplaneModeOn = (Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1);
			}

			if (airplaneModeOn)
			{
				flightModeIcon.setImageResource(R.drawable.flight_36);
			}
			else
			{
				flightModeIcon.setImageResource(R.drawable.flight36);
			}

			Log.e("flightmode_enable", airplaneModeOn + "");
		}
		catch (final Exception e2)
		{
			Toast.makeText(BattAct.this, getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show();
		}

		// isMobileDataEnabled reads this through reflection and reports false whenever the lookup
		// fails.
		mobileDataEnabled = isMobileDataEnabled();

		if (mobileDataEnabled)
		{
			dataIcon.setImageResource(R.drawable.data_36);
		}
		else
		{
			dataIcon.setImageResource(R.drawable.data36);
		}

		// Each toggle row gets a listener holding this activity. They are attached last, after
		// every icon already shows the current state.
		dataLayout.setOnClickListener(new DataToggleClickListener(this));

		timeoutLayout.setOnClickListener(new TimeoutClickListener(this));

		soundLayout.setOnClickListener(new SoundModeClickListener(this));

		wifiLayout.setOnClickListener(new WifiToggleClickListener(this));

		bluetoothLayout.setOnClickListener(new BluetoothToggleClickListener(this));

		gpsLayout.setOnClickListener(new GpsClickListener(this));

		flightModeLayout.setOnClickListener(new AirplaneModeToggleClickListener(this));

		brightnessLayout.setOnClickListener(new BrightnessCycleClickListener(this));
	}

	/* end of display of on/off states in the settings option */

	public void Share(final View v)
	{
		// Builds a plain-text send intent with the app's subject, its body plus package name, and
		// lets the user pick the target app in a chooser.
		final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.subject));
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(shareIntent, "Share via"));
	}

	/*
	 * Method to get the screen size to design the layout changes according to
	 * the size. this might be small, normal, large or xlarge
	 */
	public int getScreenSizeClass(final Context context)
	{
		Log.e("screenLayout", context.getResources().getConfiguration().screenLayout + "");

		Log.e("SCREENLAYOUT_SIZE_MASK", Configuration.SCREENLAYOUT_SIZE_MASK + "");

		// Masks out the size bits of screenLayout, so at most one of the four flags matches. A
		// screen whose size bits equal SCREENLAYOUT_SIZE_LARGE returns 3.
		final boolean xlarge = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

		Log.e("xlarge", "" + xlarge);

		final boolean large = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;

		Log.e("large", "" + large);

		final boolean normal = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL;

		Log.e("nrml", "" + normal);

		final boolean small = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;

		Log.e("small", "" + small);

		if (xlarge)
		{
			return 4;
		}

		if (large)
		{
			return 3;
		}

		if (normal)
		{
			return 2;
		}

		if (small)
		{
			return 1;
		}

		// Size bits matching none of the four classes fall back to 2, the normal class.
		return 2;
	}

	/* shows the temperature of the current battery record */
	public void updateTemperature(final BatteryRecord info)
	{
		temperatureText = (TextView) findViewById(R.id.tempera);

		temperatureText.setText(currentBatteryInfo.unit);
	}

	/* switches mobile data on or off through hidden system APIs */
	boolean setMobileDataEnabled(final boolean enabled, final Context context)
	{
		boolean isSuccess;

		try
		{

			// API 8 goes through the telephony service's private getITelephony object and its
			// enable or disable method. Later versions reach ConnectivityManager's private
			// mService field and call its setMobileDataEnabled(boolean).
			if (Build.VERSION.SDK_INT == 8)
			{
				final TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

				final Method m = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");

				// setAccessible is needed because the methods and field reached here are not
				// public.
				m.setAccessible(true);

				final Object iTelephony = m.invoke(telephonyService);

				final Class<?> class3 = Class.forName(iTelephony.getClass().getName());

				Method m3 = null;

				if (enabled)
				{
					m3 = class3.getDeclaredMethod("enableDataConnectivity");
				}
				else
				{
					m3 = class3.getDeclaredMethod("disableDataConnectivity");
				}

				m3.setAccessible(true);

				m3.invoke(iTelephony);
			}
			else
			{
				final ConnectivityManager dataManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

				final Class<?> conmanClass = Class.forName(dataManager.getClass().getName());

				final Field connectivityManagerField = conmanClass.getDeclaredField("mService");

				connectivityManagerField.setAccessible(true);

				final Object mConnectivityManager = connectivityManagerField.get(dataManager);

				final Class<?> connectivityManagerClass = Class.forName(mConnectivityManager.getClass().getName());

				final Method setMobileDataEnabledMethod = connectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);

				setMobileDataEnabledMethod.setAccessible(true);

				setMobileDataEnabledMethod.invoke(mConnectivityManager, enabled);
			}

			isSuccess = true;

		}
		catch (final Exception e)
		{
			// Any reflection failure, such as a missing method or a refused call, is reported as
			// false rather than thrown.
			Log.e("error turning on/off data", "error turning on/off data");
			isSuccess = false;
		}

		return isSuccess;
	}

	public void refreshDisplay()
	{
		// Discards the old options panel and inflates a fresh one, so initViews binds to new views
		// and re-reads every setting.
		optionViewLayout.removeAllViews();
		final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View inflatedLayout = inflater.inflate(R.layout.battery_wifi_options, null);
		optionViewLayout.addView(inflatedLayout);

		initViews();
	}

	public boolean isMobileDataEnabled()
	{

		boolean mobileDataEnabled = false;

		final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		try
		{
			// Calls ConnectivityManager's non-public getMobileDataEnabled; a missing method or a
			// refused call drops to the catch and yields false.
			final Class<?> cmClass = Class.forName(cm.getClass().getName());
			final Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);

			mobileDataEnabled = (Boolean) method.invoke(cm);

			Log.e("mobileDataEnabled", mobileDataEnabled + "");
		}
		catch (final Exception e)
		{
			mobileDataEnabled = false;
		}

		return mobileDataEnabled;

	}

	/**
	 * Pairs with onPause, which unregisters the same receiver, and any error while registering is
	 * swallowed. Because ACTION_BATTERY_CHANGED is a sticky broadcast, registering delivers the
	 * current battery intent right away.
	 */
	public void registerBatteryReceiver()
	{
		try
		{
			final IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(batteryLevelReceiver, filter);
		}
		catch (final Exception e)
		{
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("resultCode", resultCode + "");
		Log.e("RESULT_OK", "-1");

		// Re-reads the GPS provider whatever the request and result codes, so returning from any
		// started activity refreshes the GPS icon.
		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		Log.e("on activity result", gpsEnabled + "");

		if (gpsEnabled)
		{
			gpsIcon.setImageResource(R.drawable.gps_36);
		}
		else
		{
			gpsIcon.setImageResource(R.drawable.gps36);
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestFeature must run before setContentView, or the window throws. The overlay lets
		// content draw under the action bar, which is made fully transparent next.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		BattAct.this.setContentView(R.layout.battery_main);

		prefs = PreferenceManager.getDefaultSharedPreferences(BattAct.this);
		prefsEditor = prefs.edit();

		// Set true here and false in onDestroy, so the preference is true only while this activity
		// exists.
		prefsEditor.putBoolean("connecting_plug", true);
		prefsEditor.commit();

		mainLayout = (LinearLayout) findViewById(R.id.llmain);

		slideAnimation = AnimationUtils.loadAnimation(BattAct.this, R.anim.slide_in_left);

		mainLayout.startAnimation(slideAnimation);

		final ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));

		memoryClass = am.getMemoryClass();

		// One tenth of the memory class in bytes: a memory class of 64 MB gives 67,108,864 / 10 =
		// 6,710,886 bytes.
		cacheSize = 1024 * 1024 * memoryClass / 10;

		memoryCache = new BattActSlot(this, cacheSize);

		final Display d = this.getWindowManager().getDefaultDisplay();

		screenWidth = d.getWidth();
		screenHeight = d.getHeight();

		// Published as statics for initViews, which hides the option labels when the width is 480
		// pixels or less.
		BattState.screenWidth = screenWidth;
		BattState.screenHeight = screenHeight;

		Log.e("MainActivity width", screenWidth + "");
		Log.e("MainActivity height", screenHeight + "");

		Log.e("Build.VERSION.SDK_INT", Build.VERSION.SDK_INT + "");

		// Registering for the sticky ACTION_BATTERY_CHANGED broadcast delivers the current battery
		// intent at once, so this receiver gets a reading without waiting for a change.
		registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Must run before initViews, which reads BattState.deviceSize and
		// BattState.screenWidth.
		deviceSizeFlag = getScreenSizeClass(BattAct.this);

		BattState.deviceSize = deviceSizeFlag;

		prefsEditor.putInt("devicesize_flag", deviceSizeFlag);
		prefsEditor.commit();

		adCounter = prefs.getInt("ad_counter", 0);

		// Reads back the value just written, so deviceSizeFlag is unchanged here.
		deviceSizeFlag = prefs.getInt("devicesize_flag", 0);

		// Counts launches: with no saved value, the first onCreate stores 1, the next 2, and so
		// on.
		adCounter = adCounter + 1;

		prefsEditor.putInt("ad_counter", adCounter);
		prefsEditor.commit();

		adCounter = prefs.getInt("ad_counter", 0);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		modeLabel = (TextView) findViewById(R.id.txtmode);

		batteryPercentText = (TextView) findViewById(R.id.txtbattery_text);

		adHelper = new AdManager(BattAct.this);

		adHelper.attachToRelative(R.id.act_upper_layout, com.google.android.gms.ads.AdSize.BANNER);

		temperatureText = (TextView) findViewById(R.id.tempera);

		// From API 23, writing system settings needs user approval, so the approval screen for
		// this package opens while it is missing. The check repeats each time the activity is
		// created.
		if (Build.VERSION.SDK_INT >= 23)
		{
			if (Settings.System.canWrite(BattAct.this) == false)
			{

				final Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);

				intent.setData(Uri.parse("package:" + getPackageName()));

				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				startActivity(intent);

				Log.e("BattAct", "Above 23 perm requested");
			}
			else
			{
				Log.e("BattAct", "Above 23 Now Good to Go");
			}
		}

		if (BattState.deviceSize > 3)
		{
			modeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textextralargesize));
		}

		fillRectLayout = (FrameLayout) findViewById(R.id.llfillrect);
		batteryImageLayout = (LinearLayout) findViewById(R.id.llbetteryimage);

		// Read once here, before any battery update, because setBatteryDate writes into this
		// same LayoutParams object. Reading it later would return the shrunk fill width instead of
		// the full bar width.
		batteryBarWidth = fillRectLayout.getLayoutParams().width;

		batteryImageLayout.setOnClickListener(new BattActStoredIntentClickListener(BattAct.this));

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		optionViewLayout = (LinearLayout) findViewById(R.id.ll_optionview);

		// "startflag" stays false while the activity exists and is set true again in onDestroy.
		prefsEditor.putBoolean("startflag", false);
		prefsEditor.commit();

		// Mode codes other than 1, 2 or 3 leave the label as the layout defines it.
		powerMode = (prefs.getInt("mode", 1));
		modeFlag = (prefs.getBoolean("modeflag", false));

		if (powerMode == 1)
		{
			modeLabel.setText(R.string.Super_Power_Saving_Mode);
		}

		if (powerMode == 2)
		{
			modeLabel.setText(R.string.Sleep_Mode);
		}

		if (powerMode == 3)
		{
			modeLabel.setText(R.string.Advanced_Customized_Mode);
		}

		modeButton = (ImageButton) findViewById(R.id.imgbtnmodeon);

		if (modeFlag == true)
		{
			modeButton.setImageResource(R.drawable.main_on_btn);
		}
		else
		{
			modeButton.setImageResource(R.drawable.main_off_btn);
		}

		modeButton.setOnClickListener(new ModeToggleClickListener(BattAct.this));

		// Keys are the decimal strings of the BatteryManager health, status and plug codes, so a
		// health value of 3 turned into the string "3" reads as "Over Heat".
		BattState.healthMap.put("0", "Unknown");
		BattState.healthMap.put("1", "Unknown");
		BattState.healthMap.put("2", "Good");
		BattState.healthMap.put("3", "Over Heat");
		BattState.healthMap.put("4", "Dead");
		BattState.healthMap.put("5", "Over Voltage");
		BattState.healthMap.put("6", "Unspecified Failure");
		BattState.healthMap.put("7", "Cold");

		BattState.statusMap.put("0", "Unknown");
		BattState.statusMap.put("1", "Unknown");
		BattState.statusMap.put("2", "Charging");
		BattState.statusMap.put("3", "Discharging");
		BattState.statusMap.put("4", "Not Charging");
		BattState.statusMap.put("5", "Full");

		BattState.plugNames.put("0", "Unknown");
		BattState.plugNames.put("1", "AC");
		BattState.plugNames.put("2", "USB");
		BattState.plugNames.put("3", "Unknown");
		BattState.plugNames.put("4", "Wireless");

		chargeIcon = (ImageView) findViewById(R.id.imgbtnCharge);

		modeIcon = (ImageView) findViewById(R.id.imgbtnMode);

		detailsIcon = (ImageView) findViewById(R.id.imgbtnbatttery_Details);

		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);

		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);

		modeLayout = (LinearLayout) findViewById(R.id.llMode);

		tabLayout = (LinearLayout) findViewById(R.id.btab1);

		tabLayout.setBackgroundResource(R.drawable.gradient_header_tab);

		detailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);

		chargeLayout.setOnClickListener(new BattActChargeClickListener(BattAct.this));

		detailsLayout.setOnClickListener(new BattActDetailsClickListener(BattAct.this));

		modeLayout.setOnClickListener(new BattActModeSettingClickListener(BattAct.this));

		remainingTimeText = (TextView) findViewById(R.id.remainingTime);

		memUsage = 0;

		// memUsage is reset to 0, then loaded from the activity's private preferences.
		loadMemoryPref();

		// nextInt(20400001) yields 0 to 20,400,000, so the sum lies between 30,000,000 and
		// 50,400,000 inclusive.
		randomSeed = (new Random().nextInt(20400001) + 30000000);

		// Uses the ACTION_BATTERY_CHANGED filter built in the constructor.
		registerReceiver(remainingTimeReceiver, batteryIntentFilter);

		final SharedPreferences infoPref = PrefsUtil.getBatteryInfoPrefs(BattAct.this);

		// With no stored text, the label shows on its own; the label is upper-cased, but the
		// stored remainder is shown as saved.
		final String remainTimeValue = infoPref.getString("BATTERY_INFO_TIMES_LAST_REMAIN_TEXT", "");

		final String remainTimeValueStr = getResources().getString(R.string.activity_main_label_remain_time).toUpperCase() + remainTimeValue;

		remainingTimeText.setText(remainTimeValueStr);
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.battery_sett, menu);
		return true;
	}

	@Override
	protected void onDestroy()
	{
		adHelper.destroy();

		// Reverses the two flags written in onCreate.
		prefsEditor.putBoolean("startflag", true);
		prefsEditor.commit();

		prefsEditor.putBoolean("connecting_plug", false);
		prefsEditor.commit();

		// Each receiver is unregistered in its own try block, so one that was never registered or
		// is already removed does not stop the others. batteryLevelReceiver is not listed because
		// onPause unregisters it.
		try
		{
			if (batteryInfoReceiver != null)
			{
				unregisterReceiver(batteryInfoReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("batteryInfoReceiver unregisterReceiver Exception", indoc.toString());
		}

		try
		{
			if (wifiReceiver != null)
			{
				unregisterReceiver(wifiReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("wifireceiver unregisterReceiver Exception", indoc.toString());
		}

		try
		{
			if (bluetoothReceiver != null)
			{
				unregisterReceiver(bluetoothReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("bluetoothreceiver unregisterReceiver Exception", indoc.toString());
		}

		try
		{
			if (flightModeReceiver != null)
			{
				unregisterReceiver(flightModeReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("flightmodereceiver unregisterReceiver Exception", indoc.toString());
		}

		try
		{
			if (gpsReceiver != null)
			{
				unregisterReceiver(gpsReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("gpsmodereceiver unregisterReceiver Exception", indoc.toString());
		}

		try
		{
			if (batteryChangedReceiver != null)
			{
				unregisterReceiver(batteryChangedReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("batteryInfoReceiver unregisterReceiver Exception", indoc.toString());
		}

		// Only requests a garbage collection; the runtime may ignore it.
		Runtime.getRuntime().gc();

		super.onDestroy();

		try
		{
			// Runs after super.onDestroy; any failure here, such as the root view not being found,
			// is logged and not thrown.
			releaseViews(findViewById(R.id.llBatterymain));
		}
		catch (final Exception indoc)
		{
			Log.e("llBatterymain scren Error in onDestroy", indoc.toString());
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{
			// Only the setup item starts an activity; every item, this one included, is still
			// passed to the superclass.
			case R.id.batt_setup:

				final Intent setting_intent = new Intent(BattAct.this, BT_Setting.class);

				startActivity(setting_intent);

				break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		adHelper.pause();

		try
		{
			// Unregisters the receiver added by registerBatteryReceiver in onResume; if it was not
			// registered, the exception is printed and ignored.
			unregisterReceiver(batteryLevelReceiver);
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		adHelper.resume();

		super.onResume();

		// The options layout and the preferences are fetched again on each resume rather than
		// relied on from onCreate.
		optionViewLayout = (LinearLayout) findViewById(R.id.ll_optionview);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Replaces the click listener set in onCreate, so after the first resume the battery image
		// uses this launch listener.
		batteryImageLayout.setOnClickListener(new BattActStoredIntentLaunchClickListener(BattAct.this));

		// Skips the update until a battery broadcast has stored a nonzero level and scale, which
		// keeps setBatteryDate from dividing by zero.
		if ((BattState.batteryStatus.getLevel() != 0) && (BattState.batteryStatus.getScale() != 0))
		{
			setBatteryDate(BattState.batteryStatus.getLevel(), BattState.batteryStatus.getScale());
		}

		// The intent targets the system battery usage screen. If no activity can handle it, a
		// toast warns, but the intent is still kept in powerUsageIntent.
		powerUsageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);

		if (getPackageManager().resolveActivity(powerUsageIntent, 0) == null)
		{
			Toast.makeText(BattAct.this, "Not Support!", Toast.LENGTH_LONG).show();
		}

		// Re-reads the mode so that changes saved while the activity was in the background show on
		// return.
		powerMode = (prefs.getInt("mode", 1));
		modeFlag = (prefs.getBoolean("modeflag", false));

		if (powerMode == 1)
		{
			modeLabel.setText(R.string.Super_Power_Saving_Mode);
		}

		if (powerMode == 2)
		{
			modeLabel.setText(R.string.Sleep_Mode);
		}

		if (powerMode == 3)
		{
			modeLabel.setText(R.string.Advanced_Customized_Mode);
		}

		modeButton = (ImageButton) findViewById(R.id.imgbtnmodeon);

		if (modeFlag == true)
		{
			modeButton.setImageResource(R.drawable.main_on_btn);
		}
		else
		{
			modeButton.setImageResource(R.drawable.main_off_btn);
		}

		// Like the battery image, the mode button's listener from onCreate is replaced here on
		// every resume.
		modeButton.setOnClickListener(new ModeToggleWithPermissionClickListener(BattAct.this));

		// The state receivers stay registered while paused and are swapped only here. Each old
		// instance is unregistered before its replacement is registered, so two instances of one
		// receiver are never registered together.
		try
		{
			if (batteryInfoReceiver != null)
			{
				unregisterReceiver(batteryInfoReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("batteryInfoReceiver unregisterReceiver Exception", indoc.toString());
		}

		batteryInfoReceiver = new BattStateReceiver(BattAct.this);

		// Called with the base context after the old battery receiver is removed and before the
		// new receivers are registered.
		BattState.updateState(getBaseContext());

		try
		{
			if (wifiReceiver != null)
			{
				unregisterReceiver(wifiReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("wifireceiver unregisterReceiver Exception", indoc.toString());
		}

		try
		{
			if (bluetoothReceiver != null)
			{
				unregisterReceiver(bluetoothReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("bluetoothreceiver unregisterReceiver Exception", indoc.toString());
		}

		try
		{
			if (flightModeReceiver != null)
			{
				unregisterReceiver(flightModeReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("flightmodereceiver unregisterReceiver Exception", indoc.toString());
		}

		try
		{
			if (gpsReceiver != null)
			{
				unregisterReceiver(gpsReceiver);
			}
		}
		catch (final Exception indoc)
		{
			Log.e("gpsmodereceiver unregisterReceiver Exception", indoc.toString());
		}

		registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		wifiReceiver = new WifiStateReceiver(BattAct.this);

		registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));

		bluetoothReceiver = new BluetoothStateReceiver(BattAct.this);

		registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

		flightModeReceiver = new AirplaneModeReceiver2(BattAct.this);

		registerReceiver(flightModeReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));

		gpsReceiver = new GpsModeReceiver(BattAct.this);

		// The GPS receiver listens for the providers-changed action, which fires when location
		// providers are switched on or off.
		registerReceiver(gpsReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));

		// registerBatteryReceiver already swallows its own errors, so this outer catch only
		// repeats that guard.
		try
		{
			registerBatteryReceiver();
		}
		catch (final Exception e)
		{
		}
	}

}
