/*
 * Settings screen with three on/off rows: start the app on charging, battery status notification,
 * and charging sound. onCreate loads each flag from default shared preferences and shows on_btn or
 * off_btn to match. Each row gets its own click listener holding this activity, and the header
 * icon gets a SettingCloseClickListener. BattState.updateState is called once during setup, before
 * the rows are looked up.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;

/*****************************************************************************
 * This class for setting activity to set different setting for this application
 *****************************************************************************/

public class BT_Setting extends Activity {

	private LinearLayout batteryNotifyLayout;

	private LinearLayout startOnChargeLayout;

	private LinearLayout chargingSoundLayout;

	/**
	 * These fields are package-private, so classes in this package can reach the icons and flags
	 * through an activity reference.
	 */
	ImageView batteryNotifyIcon;

	ImageView startOnChargeIcon;

	ImageView chargingSoundIcon;

	boolean batteryNotify;

	boolean soundOn;

	boolean startOnCharge;

	BattAct battAct;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * onCreate method called for performing on creation work of activity as per
	 * life cycle of android activities
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);




		// The overlay feature is requested before setContentView, as Android requires, and the
		// action bar background is made fully transparent.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));




		setContentView(R.layout.battery_setting);

		preferences = PreferenceManager.getDefaultSharedPreferences(BT_Setting.this);
		editor = preferences.edit();

		// Defaults when nothing is saved: start on charging is off, status notification is on, and
		// charging sound is off.
		startOnCharge = preferences.getBoolean("Start_App_on_Charging", false);
		batteryNotify = preferences.getBoolean("Battery_Status_Notification", true);
		soundOn = preferences.getBoolean("sound", false);

		ImageView setting_icon = (ImageView) findViewById(R.id.imgsettingicon);


		TextView setting_name_text = (TextView)findViewById(R.id.txtinfoname) ;

		setting_name_text.setText(this.getString(R.string.Setting));

		setting_icon.setOnClickListener(new SettingCloseClickListener(BT_Setting.this));





		BattState.updateState(BT_Setting.this);

		batteryNotifyLayout = (LinearLayout) findViewById(R.id.llBattery_Status_Notification);
		startOnChargeLayout = (LinearLayout) findViewById(R.id.llStart_App_on_Charging);
		chargingSoundLayout = (LinearLayout) findViewById(R.id.llCharging_sound);

		startOnChargeIcon = (ImageView) findViewById(R.id.imgStart_App_on_Charging);
		batteryNotifyIcon = (ImageView) findViewById(R.id.imgBattery_Status_Notification);
		chargingSoundIcon = (ImageView) findViewById(R.id.imgCharging_sound);

		// This block runs only in onCreate, so the icons show the values loaded above at creation
		// time.
		if (soundOn)
			chargingSoundIcon.setImageResource(R.drawable.on_btn);
		else
			chargingSoundIcon.setImageResource(R.drawable.off_btn);

		if (startOnCharge)
			startOnChargeIcon.setImageResource(R.drawable.on_btn);
		else
			startOnChargeIcon.setImageResource(R.drawable.off_btn);

		if (batteryNotify)
			batteryNotifyIcon.setImageResource(R.drawable.on_btn);
		else
			batteryNotifyIcon.setImageResource(R.drawable.off_btn);

		chargingSoundLayout.setOnClickListener(new SoundToggleClickListener(BT_Setting.this));
		batteryNotifyLayout.setOnClickListener(new BatteryStatusToggleClickListener(BT_Setting.this));
		startOnChargeLayout.setOnClickListener(new StartOnChargingToggleClickListener(BT_Setting.this));
	}
}
