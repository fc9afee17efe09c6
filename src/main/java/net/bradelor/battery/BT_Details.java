/*
 * Shows the battery details screen: the device name built from Build values, tab links to the
 * battery, charge and mode screens, and battery fields that showBatteryInfo copies from a
 * BatteryRecord into text views. DetailsStatusReceiver is registered for battery-changed
 * broadcasts in onCreate and unregistered only in onDestroy, so it stays registered while the
 * activity is paused. The ad banner is paused, resumed and destroyed along with the activity.
 */
package net.bradelor.battery;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class BT_Details extends android.support.v4.app.FragmentActivity {
	int count;
	boolean enabled;
	String title;
	private float density;
	int tick = 0;
	int height;
	int width;
	int index;
	int offset;
	int scale;
	int rate;
	private Animation slideInAnimation;
	private LinearLayout detailsRootLayout;
	private ImageView batteryButton;
	private ImageView chargeButton;
	private ImageView modeButton;
	private LinearLayout batteryLayout;
	private LinearLayout chargeLayout;
	private LinearLayout detailsLayout;
	private LinearLayout modeLayout;
	private LinearLayout tabLayout;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private AdManager adManager;
	private int deviceSizeFlag;
	private android.support.v4.app.FragmentManager pagerAdapter;
	private ViewPager viewPager;
	TextView deviceName;
	BatteryRecord batteryInfo;
	private BroadcastReceiver batteryReceiver;

	/** The last battery broadcast's readings, as DetailsStatusReceiver stores them. */
	int health, iconSmall, plugged, temperature, voltage, level, status;
	boolean present;
	String technology;

	public BT_Details() {
		// The receiver is created in the constructor so the onCreate registration and the
		// onDestroy unregistration use the same instance.
		batteryReceiver = new DetailsStatusReceiver(this);
	}

	/**
	 * Uppercases only the first character and leaves the rest as it is. Null or empty input gives
	 * "". For example, "acme x1" becomes "Acme x1", and "Acme" is returned unchanged.
	 */
	private String capitalize(String str) {
		if (str == null || str.length() == 0) {
			return "";
		} else {
			char cp = str.charAt(0);
			if (!Character.isUpperCase(cp)) {
				StringBuilder sb = new StringBuilder();
				sb.append(Character.toUpperCase(cp)).append(
						str.substring(1));
				str = sb.toString();
			}
			return str;
		}
	}

	public void Share(View v) {
		
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT,
				getString(R.string.subject));
		sendIntent.putExtra(
				Intent.EXTRA_TEXT,
				getString(R.string.body)
						+ getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(sendIntent, "Share via"));

		
	}

	

	/**
	 * Looks up the six text views on each call and fills each one with a single BatteryRecord
	 * string. Whatever the receiver stores in those fields appears directly in the views paired
	 * below.
	 */
	public void showBatteryInfo(BatteryRecord batteryRecord) {
	
		TextView technology = (TextView) findViewById(R.id.txtBatteryInfoTechnology);
		TextView statusText = (TextView) findViewById(R.id.txtBatteryInfoCharging);
		TextView healthText = (TextView) findViewById(R.id.txtBatteryInfoHealth);
		TextView tempText = (TextView) findViewById(R.id.txtBatteryInfoTemperature);
		TextView voltText = (TextView) findViewById(R.id.txtBatteryInfoVoltage);
		TextView levelPercent = (TextView)findViewById(R.id.txtBatteryInfoLevel);
		levelPercent.setText(batteryRecord.technology);
		statusText.setText(batteryRecord.icon);		
		technology.setText(batteryRecord.label);
		healthText.setText(batteryRecord.powerSource);
		tempText.setText(batteryRecord.unit);
		voltText.setText(batteryRecord.note);

	}
	
	/**
	 * startsWith is case-sensitive. Manufacturer "acme" with model "acme x1" gives "Acme x1",
	 * while manufacturer "acme" with model "X1" gives "Acme X1".
	 */
	public String getDeviceName() {
		  String manufacturer = Build.MANUFACTURER;
		  String model = Build.MODEL;
		  if (model.startsWith(manufacturer)) {
		    return capitalize(model);
		  } else {
		    return capitalize(manufacturer) + " " + model;
		  }
		}

	public void createBatteryFilter() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			
		} catch (Exception e) {

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {		
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// The feature request must come before setContentView.
		getWindow().requestFeature(android.view.Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000") ) );
		setContentView(R.layout.battery_details);		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();	
		detailsRootLayout = (LinearLayout) findViewById(R.id.llbt_details);
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		detailsRootLayout.startAnimation(slideInAnimation);
		// Defaults to 0 when the preference was never written.
		deviceSizeFlag = preferences.getInt("devicesize_flag", 0);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		density = getResources().getDisplayMetrics().density;
		pagerAdapter = getSupportFragmentManager();
		deviceName = (TextView) findViewById(R.id.devicename);
		deviceName.setText(getDeviceName().toString());
		
		adManager = new AdManager(this);		
		adManager.attachToRelative(R.id.act_upper_layout, com.google.android.gms.ads.AdSize.BANNER);	
		
		batteryButton = (ImageView) findViewById(R.id.imgbtnBattery);
		chargeButton = (ImageView) findViewById(R.id.imgbtnCharge);
		modeButton = (ImageView) findViewById(R.id.imgbtnMode);	
		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
		modeLayout = (LinearLayout) findViewById(R.id.llMode);
		detailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);		
		tabLayout = (LinearLayout) findViewById(R.id.btab4);
		tabLayout.setBackgroundResource(R.drawable.gradient_header_tab);	
		
		batteryLayout.setOnClickListener(new OpenBatteryActivityFromDetailsClick(this));

		chargeLayout.setOnClickListener(new DetailsToChargeClickListener(this));
		
		modeLayout.setOnClickListener(new DetailsToModeListClickListener(this));
		
		
		
		// Registered only here and not in onResume, so it is paired with the single unregistration
		// in onDestroy.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		
	}

	@Override
	protected void onDestroy() {

		adManager.destroy();
		
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so the
		// error is caught and logged.
		try {							
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);				
			}
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		
		adManager.pause();	
		
		super.onPause();
	}

	@Override
	public void onResume() {
	
		adManager.resume();		
		
		super.onResume();
		try {		
			createBatteryFilter();
		} catch (Exception e) {

		}
	}

	
}
