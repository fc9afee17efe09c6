/*
 * Shows a settings screen of on/off switches plus brightness-percent and standby-time rows, filled
 * from a BatteryState that Gson decodes from the "adMode_data" preference. Each control is bound
 * to its own listener class, each constructed with this activity. Values coming back from other
 * screens arrive in onActivityResult, which updates the row text and the same settings object that
 * onCreate created or decoded. BattState.deviceSize decides which rows are hidden and how large
 * the text is. onDestroy detaches drawables and empties the layout tree.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;

public class BT_Advance_Customized_Mode extends Activity {
	private ImageView settingsIcon;
	private TextView titleText, networkSettingLabel, screenControlLabel,
			otherSettingLabel, mobileDataLabel, flightModeLabel, wifiLabel,
			bluetoothLabel, brightnessLabel, brightnessValueText,
			standbyValueText, standbyTimeLabel, muteLabel, vibrateLabel,
			syncLabel;

	private Button okButton, cancelButton;
	private LinearLayout standbyTimeLayout, brightnessLayout, mobileDataLayout,
			flightModeLayout;
	ImageButton muteButton, syncButton, vibrateButton, wifiButton,
			bluetoothButton, mobileDataButton, flightModeButton;
	/**
	 * Default to false, so with no saved data every switch is drawn with off_btn.
	 */
	boolean isMobileDataOn, isFlightModeOn, isWifiOn, isSyncOn, isVibrateOn,
			isBluetoothOn, isMuteOn;
	Intent launchIntent;
	BatteryState settings;
	private SharedPreferences preferences;
	Window window;
	WindowManager.LayoutParams windowParams;
	com.google.android.gms.ads.AdView adView;
	private android.net.ConnectivityManager connectivityManager;
	private String adModeData;
	int deviceSizeFlag, pendingStandby, pendingVolume, pendingIndex;
	/**
	 * Percent shown and stored as the delay when nothing is saved; otherwise replaced by the saved
	 * delay, and onActivityResult falls back to it.
	 */
	private int defaultBrightness = 25;
	/**
	 * Index into BattState.standbyTimeNames; stays 0 when nothing is saved.
	 */
	int standbyIndex = 0;
	SharedPreferences.Editor preferencesEditor;
	private ImageView imgStandbytimearrow;
	private ImageView imgbrighnessarrow;
	BluetoothAdapter bluetoothAdapter;
	WifiManager wifiManager;
	AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call comes
		// first; the action bar then gets a fully transparent background.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		this.getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));
		setContentView(R.layout.battery_advance_setting_mode);
		launchIntent = getIntent();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		deviceSizeFlag = preferences.getInt(
				"devicesize_flag", 0);
		connectivityManager = (android.net.ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		adModeData = preferences.getString(
				"adMode_data", "");
		final com.google.gson.Gson gson = new com.google.gson.Gson();

		// A fresh object exists so later setDelay and setLevel calls have a target even when
		// nothing was saved; the decoded object replaces it below when data exists.
		settings = new BatteryState();
		settingsIcon = (ImageView) this
				.findViewById(R.id.imgsettingicon);
		titleText = (TextView) this.findViewById(R.id.txtinfoname);
		titleText.setText(this.getResources().getString(
				R.string.Advanced_Customized_Mode));
		settingsIcon.setOnClickListener(new AdvancedModeCloseClickListener(this));
		okButton = (Button) this.findViewById(R.id.btnadvancemodeok);
		cancelButton = (Button) this.findViewById(R.id.btnadvancemodecancel);
		standbyTimeLayout = (LinearLayout) this
				.findViewById(R.id.llstandbytime);
		brightnessLayout = (LinearLayout) this
				.findViewById(R.id.llbrighnesssetting);
		mobileDataLayout = (LinearLayout) this
				.findViewById(R.id.llMobile_data);
		flightModeLayout = (LinearLayout) this
				.findViewById(R.id.llFlight_Mode);
		brightnessValueText = (TextView) this
				.findViewById(R.id.txtbrighness);
		standbyValueText = (TextView) this
				.findViewById(R.id.txtstandby);
		muteButton = (ImageButton) this
				.findViewById(R.id.imgbtnadvance_mute);
		syncButton = (ImageButton) this
				.findViewById(R.id.imgbtnadvance_sync);
		vibrateButton = (ImageButton) this
				.findViewById(R.id.imgbtnadvance_vibrate);
		wifiButton = (ImageButton) this
				.findViewById(R.id.imgbtnadvance_wifi);
		bluetoothButton = (ImageButton) this
				.findViewById(R.id.imgbtnadvance_bluetooth);
		mobileDataButton = (ImageButton) this
				.findViewById(R.id.imgbtnadvance_Mobile_data);
		flightModeButton = (ImageButton) this
				.findViewById(R.id.imgbtnadvance_Flight_Mode);

		networkSettingLabel = (TextView) this
				.findViewById(R.id.lblnetwrksetting);
		screenControlLabel = (TextView) this
				.findViewById(R.id.lblscreen_controlsetting);
		otherSettingLabel = (TextView) this
				.findViewById(R.id.lblothersetting);
		mobileDataLabel = (TextView) this
				.findViewById(R.id.lblMobile_data);
		flightModeLabel = (TextView) this
				.findViewById(R.id.lblFlight_Mode);
		wifiLabel = (TextView) this.findViewById(R.id.lblwifi);
		bluetoothLabel = (TextView) this
				.findViewById(R.id.lblBluetooth);
		brightnessLabel = (TextView) this
				.findViewById(R.id.lblbrighness);
		brightnessValueText = (TextView) this
				.findViewById(R.id.txtbrighness);
		imgbrighnessarrow = (ImageView) this
				.findViewById(R.id.imgbrighnessarrow);
		standbyTimeLabel = (TextView) this
				.findViewById(R.id.lblStandbytime);
		standbyValueText = (TextView) this
				.findViewById(R.id.txtstandby);
		imgStandbytimearrow = (ImageView) this
				.findViewById(R.id.imgStandbytimearrow);
		muteLabel = (TextView) this.findViewById(R.id.lblmute);
		vibrateLabel = (TextView) this
				.findViewById(R.id.lblvibrate);
		syncLabel = (TextView) this.findViewById(R.id.lblsynch);

		// This reads BattState.deviceSize, not the deviceSizeFlag loaded from preferences
		// above. A value of 3 or more hides mobile data; flight mode is hidden there only on API
		// 17 and up.
		if (BattState.deviceSize == 3) {
			mobileDataLayout.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= 17)
				flightModeLayout.setVisibility(View.GONE);
		} else {
			if (BattState.deviceSize > 3) {
				mobileDataLayout.setVisibility(View.GONE);
				if (Build.VERSION.SDK_INT >= 17)
					flightModeLayout.setVisibility(View.GONE);
				// Above 3, section headings use the extra-large dimension and row labels the large
				// one; getDimension returns pixels, hence COMPLEX_UNIT_PX.
				networkSettingLabel
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
								.getDimension(R.dimen.textextralargesize));
				screenControlLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textextralargesize));
				otherSettingLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textextralargesize));
				wifiLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				bluetoothLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				brightnessLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				brightnessValueText
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				mobileDataLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				flightModeLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				standbyTimeLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				standbyValueText
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				muteLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				vibrateLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
				syncLabel
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
						.getDimension(R.dimen.textlargesize));
			} else {
				// Below 3 only the two arrow images change, to 30 by 30 pixels, since LayoutParams
				// sizes are in pixels.
				imgbrighnessarrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
				imgStandbytimearrow.setLayoutParams(new LinearLayout.LayoutParams(30, 30));
			}
		}

		// An empty string means nothing was saved: only the delay is set to 25, the flags stay
		// false and the standby index stays 0.
		if (adModeData.equalsIgnoreCase("")) {
			settings.setDelay(defaultBrightness);

		} else {
			// The switch flags come from getters whose names differ from them, for example
			// bluetooth from getAlarmEnabled and mute from getStartOnCharge.
			settings = (BatteryState) gson.fromJson(adModeData, BatteryState.class);
			isWifiOn = settings.getWifiOn();
			isBluetoothOn = settings.getAlarmEnabled();
			isMuteOn = settings.getStartOnCharge();
			isSyncOn = settings.getSleepMode();
			isVibrateOn = settings.getSoundEnabled();
			isMobileDataOn = settings.getLowAlert();
			isFlightModeOn = settings.getChargeAlert();
			defaultBrightness = settings.getDelay();
			// Used directly as an array index below, so the saved level must lie within
			// standbyTimeNames.
			standbyIndex = settings.getLevel();
			Log.e("standbyindex", standbyIndex + "");
			Log.e("brighness", defaultBrightness + "");

		}

		// For example a delay of 25 shows "25 %".
		brightnessValueText.setText(defaultBrightness + " %");
		standbyValueText.setText(BattState.standbyTimeNames[standbyIndex]);

		window = getWindow();
		windowParams = window.getAttributes();
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		
		// getDefaultAdapter returns null on devices without Bluetooth.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Each switch's background reflects its flag: on_btn when true, off_btn when false.
		if (isMuteOn)
			muteButton.setBackgroundResource(R.drawable.on_btn);
		else
			muteButton.setBackgroundResource(R.drawable.off_btn);

		if (isWifiOn)
			wifiButton.setBackgroundResource(R.drawable.on_btn);
		else
			wifiButton.setBackgroundResource(R.drawable.off_btn);

		if (isBluetoothOn)
			bluetoothButton.setBackgroundResource(R.drawable.on_btn);
		else
			bluetoothButton.setBackgroundResource(R.drawable.off_btn);

		if (isSyncOn)
			syncButton.setBackgroundResource(R.drawable.on_btn);
		else
			syncButton.setBackgroundResource(R.drawable.off_btn);

		if (isVibrateOn)
			vibrateButton.setBackgroundResource(R.drawable.on_btn);
		else
			vibrateButton.setBackgroundResource(R.drawable.off_btn);

		if (isMobileDataOn)
			mobileDataButton.setBackgroundResource(R.drawable.on_btn);
		else
			mobileDataButton.setBackgroundResource(R.drawable.off_btn);
		
		if (isFlightModeOn)
			flightModeButton.setBackgroundResource(R.drawable.on_btn);
		else
			flightModeButton.setBackgroundResource(R.drawable.off_btn);

		// Each toggle gets its own listener class; the class names do not follow the buttons, for
		// example flight mode uses PowerSaveToggleListener.
		flightModeButton
				.setOnClickListener(new PowerSaveToggleListener(this));
		mobileDataButton
				.setOnClickListener(new SecondOptionToggleListener(this));
		bluetoothButton
				.setOnClickListener(new ThirdOptionToggleListener(this));
		wifiButton
				.setOnClickListener(new FourthOptionToggleListener(this));

		vibrateButton.setOnClickListener(new AdvancedToggleOneClick(this));
		syncButton.setOnClickListener(new AdvancedToggleTwoClick(this));
		muteButton.setOnClickListener(new AdvancedToggleThreeClick(this));

		// Results from the screens these rows lead to come back through onActivityResult with
		// request codes 0 and 1.
		brightnessLayout.setOnClickListener(new OpenBrightnessClick(this));
		standbyTimeLayout.setOnClickListener(new StandByTimeClickListener(this));

		
		okButton.setOnClickListener(new ApplyModeClickListener(this));
		cancelButton.setOnClickListener(new CloseModeClickListener(this));

	}

	final void disableMasterSync() {
		// Sets the global auto-sync flag for all accounts, which needs the WRITE_SYNC_SETTINGS
		// permission.
		android.content.ContentResolver.setMasterSyncAutomatically(false);
	}

	final void enableMasterSync() {
		android.content.ContentResolver.setMasterSyncAutomatically(true);
	}

	@Override
	protected void onDestroy() {
		// Only a hint to the runtime; collection may not run.
		Runtime.getRuntime().gc();
		super.onDestroy();
		// Failures while clearing, such as a null root if the id is absent, are logged rather than
		// thrown.
		try {
			clearViewTree(this.findViewById(R.id.llbat_advaance_setting));
		} catch (Exception e) {
			Log.e("llbat_advaance_setting scren Error in onDestroy",
					e.toString());
		}
	}

	// Detaches background drawables and removes all children recursively
	private void clearViewTree(View view) {
		// Clearing the callback stops the drawable from keeping a reference to this view.
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			// Children are cleared before removeAllViews; removing first would make getChildCount
			// 0 and skip them.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				clearViewTree(((ViewGroup) view).getChildAt(i));
			((ViewGroup) view).removeAllViews();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled, and both the standby and the brightness blocks below run for
		// each result.
		if (resultCode == RESULT_OK) {
			String standbyData = data.getStringExtra("Stand_by_time");
			if (standbyData != null) {

				// The chosen index travels in the intent flags, not in the extra; for example
				// flags 2 shows standbyTimeNames[2] and stores level 2.
				int flag = data.getFlags();
				Log.e("Mode", standbyData + "");
				standbyValueText.setText(BattState.standbyTimeNames[flag]);
				standbyIndex = flag;
				Log.e("flagdata", flag + "");
				settings.setLevel(flag);
			} else if (requestCode == 0) {
				// An OK result from the standby screen (request code 0) without its extra resets
				// the standby time to index 0.
				standbyIndex = 0;
				settings.setLevel(0);
			}

			String brighness = data.getStringExtra("Brightness");
			if (brighness != null) {

				// The brightness percent also travels in the flags; for example 40 shows "40 %"
				// and stores delay 40.
				int flag = data.getFlags();
				Log.e("Mode", brighness + "");
				brightnessValueText.setText(flag + " %");
				Log.e("flagdata", flag + "");
				settings.setDelay(flag);

			} else if (requestCode == 1) {
				// From the brightness screen (request code 1) without its extra, the delay goes
				// back to the value loaded in onCreate, or 25 if nothing was saved.
				settings.setDelay(defaultBrightness);
			}

		}
	}
}
