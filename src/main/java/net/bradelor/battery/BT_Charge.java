/*
 * Draws the battery charge screen: a fill bar and percentage, the plug source with its icon, and
 * three charging stages (fast, full, trickle) whose captions, gear images and connector colours
 * follow the current percentage. updateBatteryLevel does the drawing from BattState.batteryStatus
 * and BattState.plugNames, which are static state held outside this class. It needs the views and
 * fillRectWidth that onCreate looks up, so it must not run before onCreate. onResume draws once
 * from the stored readings and then registers ChargeStatusReceiver for battery-changed broadcasts;
 * onPause and onDestroy unregister it. showTip places a short tip popup under a stage icon and
 * starts a DismissTimerTask on a fresh Timer.
 */
package net.bradelor.battery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class BT_Charge extends Activity{
	int count;
	boolean enabled;
	String label;
	int value;
	int slot;
	int statusFlag;
	int pending;
	Handler handler;
	Timer timer;


	private TimerTask timerTask;
	/**
	 * Last computed percentage, starting at 0. updateBatteryLevel keeps the old value when the
	 * level or scale is zero, so stage selection then reuses it.
	 */
	int percent;
	int elapsed = 0;
	private Animation rotateAnimation;
	private LinearLayout chargeRootLayout;
	private Animation slideInAnimation;
	private Intent batteryIntent;
	private TextView percentText;
	private TextView chargeIconText;
	private ImageView chargeIcon;
	private ImageView batteryButton;
	private ImageView detailsButton;
	private ImageView modeButton;
	private LinearLayout batteryLayout;
	private LinearLayout chargeLayout;
	private LinearLayout detailsLayout;
	private LinearLayout modeLayout;
	private LinearLayout tabLayout;
	private TextView chargeStatusText;
	PopupWindow popupWindow;
	private View popupView;
	private FrameLayout fillRect;
	/**
	 * The fill bar's declared layout width, read once in onCreate. updateBatteryLevel treats it as
	 * the width of a full battery.
	 */
	private int fillRectWidth;
	BatteryRecord batteryRecord;
	private ImageView fastChargeCircle;
	ImageView fastChargeIcon;
	private ImageView fullChargeCircle;
	ImageView fullChargeIcon;
	private ImageView trickleChargeCircle;
	ImageView trickleChargeIcon;
	private LinearLayout fastChargeLine;
	private LinearLayout fullChargeLine;
	private TextView fastChargeTitle;
	private TextView fullChargeTitle;
	private TextView trickleChargeTitle;
	private TextView fastChargeStatus;
	private TextView fullChargeStatus;
	private TextView trickleChargeStatus;
	private Animation fadeAnimation;
	private LinearLayout batteryImageLayout;
	private AdManager adManager;
	Intent usageIntent;
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private int deviceSizeFlag;
	int pendingCount;
	int counter;
	private BroadcastReceiver batteryReceiver;

	/** The last battery broadcast's readings, as ChargeStatusReceiver stores them. */
	int health, iconSmall, plugged, temperature, voltage, level, status, scale;
	boolean present;
	String technology;

	public BT_Charge() {
		// Built in the constructor so the same instance is always non-null and can be registered
		// in every onResume and unregistered in onPause and onDestroy.
		batteryReceiver = new ChargeStatusReceiver(this);
	}

	@SuppressWarnings("deprecation")
	final void updateBatteryLevel(int level, int scale2) {
		
		Log.e("level",level + "");
		Log.e("scale2",scale2 + "");						

		ViewGroup.LayoutParams params = fillRect.getLayoutParams();
		Log.e("params width",fillRectWidth + "");
		// Scales the bar in proportion to level over scale2 with integer division. For example,
		// level 45, scale 100 and a width of 200 give 90. Callers in this file pass a non-zero
		// scale2, and onResume checks this before calling.
		params.width = (int) ((level * fillRectWidth) / scale2);		
		Log.e("params width",params.width + "");
		fillRect.setLayoutParams(params);
	                		
		// The percentage and its text change only when both values are non-zero, so a level of 0
		// leaves the previous figure on screen. For example, level 3 with scale 4 gives 75%.
		if ((level != 0) && (scale2 != 0)) {
			percent = ((int) ((level * 100) / scale2));
			percentText.setText(percent + "%");		
		}
		if(BattState.batteryStatus != null && BattState.plugNames != null) {
			// A plug value of 0 or 3 takes the else branch. That branch hides the plug caption and
			// icon and puts all three stages back to Waiting.
			if(BattState.batteryStatus.getPlugged() != 0 && BattState.batteryStatus.getPlugged() != 3) {	
				// Visibility 0 is View.VISIBLE and 8 is View.GONE.
				chargeIconText.setVisibility(0);
				chargeIcon.setVisibility(0);
				// plugNames is keyed by the plug value as a string, such as "1". A missing key gives a
				// null caption, which falls through to the plug icon.
				String caption = (String) BattState.plugNames.get(BattState.batteryStatus.getPlugged()+"");
				chargeIconText.setText(caption);				
				if(caption!=null && caption.equalsIgnoreCase("AC")){
					chargeIcon.setImageResource(R.drawable.plug_32);
				}else if(caption!=null && caption.equalsIgnoreCase("USB")){
					chargeIcon.setImageResource(R.drawable.usb_32);
				}else if(caption!=null && caption.equalsIgnoreCase("Wireless")){
					chargeIcon.setImageResource(R.drawable.wifi36);
				}else{
					chargeIcon.setImageResource(R.drawable.plug_32);
				}
				
				// The fade animation is reloaded and restarted on the plug icon on every call
				// while plugged in.
				fadeAnimation = AnimationUtils
						.loadAnimation(this, R.anim.fade_in_fade_out);
				chargeIcon.startAnimation(fadeAnimation);
				
				// Chooses the ongoing stage from percent. Up to 80 is fast, 81 to 99 is full, and
				// 100 or more is trickle. For example, 90% takes the middle branch: fast shows
				// Finished, full shows Ongoing, and the fast connector line switches colour. This
				// branch touches only the fast-stage views, so the full and trickle views keep
				// whatever an earlier call set.
				if(percent<=80){
					fastChargeStatus.setText(getString(R.string.Ongoing));
					fastChargeCircle.setImageResource(R.drawable.gear_pro);
					// The single rotateAnimation loaded in onCreate is attached to whichever
					// circle marks the ongoing stage.
					fastChargeCircle.setAnimation(rotateAnimation);
					fastChargeIcon.setImageResource(R.drawable.fast_charge_32);
				}else if(percent<100){				
					fastChargeStatus.setText(getString(R.string.Finished));
					fullChargeStatus.setText(getString(R.string.Ongoing));				
					fastChargeCircle.setImageResource(R.drawable.gear_pro);
					fullChargeCircle.setImageResource(R.drawable.gear_pro);
					fullChargeCircle.setAnimation(rotateAnimation);
					fastChargeIcon.setImageResource(R.drawable.fast_charge_32);
					fullChargeIcon.setImageResource(R.drawable.full_charge_32);
					fastChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_second_color));				
				}else{				
					fastChargeStatus.setText(getString(R.string.Finished));
					fullChargeStatus.setText(getString(R.string.Finished));
					trickleChargeStatus.setText(getString(R.string.Ongoing));
					fastChargeCircle.setImageResource(R.drawable.gear_pro);
					fullChargeCircle.setImageResource(R.drawable.gear_pro);
					trickleChargeCircle.setImageResource(R.drawable.gear_pro);
					trickleChargeCircle.setAnimation(rotateAnimation);
					fastChargeIcon.setImageResource(R.drawable.fast_charge_32);
					fullChargeIcon.setImageResource(R.drawable.full_charge_32);
					trickleChargeIcon.setImageResource(R.drawable.trickle_32);
					fastChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_second_color));				
					fullChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_second_color));				
				}
					
			}
			else {
				chargeIconText.setVisibility(8);
				chargeIcon.setVisibility(8);			
				fastChargeStatus.setText(getString(R.string.Waiting));
				fullChargeStatus.setText(getString(R.string.Waiting));
				trickleChargeStatus.setText(getString(R.string.Waiting));
				fastChargeCircle.setImageResource(R.drawable.gear_pro);
				fullChargeCircle.setImageResource(R.drawable.gear_pro);
				trickleChargeCircle.setImageResource(R.drawable.gear_pro);
				fastChargeIcon.setImageResource(R.drawable.fast_charge_32);
				fullChargeIcon.setImageResource(R.drawable.full_charge_32);
				trickleChargeIcon.setImageResource(R.drawable.trickle_32);
				fastChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_first_color));				
				fullChargeLine.setBackgroundColor(getResources().getColor(R.color.charge_line_first_color));				
				// Clearing all three animations stops any gear from spinning while no plug is
				// reported.
				fastChargeCircle.setAnimation(null);
				fullChargeCircle.setAnimation(null);
				trickleChargeCircle.setAnimation(null);
			}
		
		}else {
			// Without BattState data, only the plug caption and icon are hidden; the stage views
			// keep their last state.
			chargeIconText.setVisibility(8);
			chargeIcon.setVisibility(8);		
		}
		
	}

	/**
	 * Builds a plain-text send intent from the subject string and the body string followed by the
	 * package name string, and offers it through a chooser.
	 */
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

	@SuppressLint("NewApi")
	public void showTip(View v, int x, int y,String from) {
		
		// popupView is reinflated first, so the new PopupWindow below always wraps the content for
		// this call's `from`.
		LoadPopUpView(v, from);
		// Any popup still showing is dismissed before it is replaced, so at most one tip popup
		// from this activity is on screen.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);	
		
		if (popupWindow != null) {
			
			popupWindow.showAsDropDown(v, x, y);		
			// The previous Timer is cancelled before a new one is made, so only one
			// DismissTimerTask schedule is running. Its first run is after 2 s, then it repeats
			// every 1 s.
			if (timer != null){
				timer.cancel();
				
			}
			timerTask = new DismissTimerTask(this);
			timer = new Timer();
			timer.schedule(timerTask, 2000L, 1000L);
		}		
					
	}

	/**
	 * Sets the tip text and places the arrow according to `from`, compared without regard to case.
	 * "fastcharge" puts it left, "fullcharge" centre and "tricklecharge" right. Any other value
	 * leaves the inflated text and an arrow with no gravity set.
	 */
	private void LoadPopUpView(View v, String from) {
		
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.battery_pop_up_text, null);
		
		LinearLayout popup = (LinearLayout) popupView
				.findViewById(R.id.custom_toast_main_layout);
		TextView message = (TextView) popupView
				.findViewById(R.id.custom_toast_message);
		ImageView img = (ImageView) popupView.findViewById(R.id.imageView_up_arrow);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	
		if (from.equalsIgnoreCase("fastcharge")) {
			message.setText(getString(R.string.Use_Constant));
			layoutParams.gravity = Gravity.LEFT;
			// setMargins takes pixels. A devicesize_flag of 3 or more gives a 55 px side margin
			// and anything lower gives 30 px. The flag defaults to 0 when it was never stored.
			if(deviceSizeFlag >= 3){
				layoutParams.setMargins(55, 0, 0, 0);
			}else{
				layoutParams.setMargins(30, 0, 0, 0);
			}
		} else if (from.equalsIgnoreCase("fullcharge")) {
			message.setText(getString(R.string.Reduce_charge));
			layoutParams.gravity = Gravity.CENTER;
		} else if (from.equalsIgnoreCase("tricklecharge")) {
			message.setText(getString(R.string.Use_Trickle));
			layoutParams.gravity = Gravity.RIGHT;
			if(deviceSizeFlag >= 3){
				layoutParams.setMargins(0, 0, 55, 0);
			}else{
				layoutParams.setMargins(0, 0, 30, 0);
			}
		}
		
		img.setLayoutParams(layoutParams);
		
		
	}

	/**
	 * Looks up the chargornot view again on each call and shows the icon text of the batteryRecord
	 * field in it.
	 */
	public void updateChargeStatus(BatteryRecord batteryRec) {
		
		chargeStatusText = (TextView) findViewById(R.id.chargornot);
		chargeStatusText.setText(batteryRecord.icon);
	
		
	}

	

	@Override
	public void onBackPressed() {		
		// finish() runs after the default back handling.
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android throws. The
		// action bar then overlays the content with a fully transparent background.
		getWindow().requestFeature(android.view.Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000") ) );
		setContentView(R.layout.battery_charge);
		chargeRootLayout = (LinearLayout) findViewById(R.id.llbtcharge);
		slideInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		
		rotateAnimation = AnimationUtils.loadAnimation(
				this, R.anim.bat_rotate);
		chargeRootLayout.startAnimation(slideInAnimation);
		handler = new Handler();
		batteryIntent = new Intent(this, BatteryService.class);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();

		// Read once here; LoadPopUpView uses it to pick arrow margins.
		deviceSizeFlag = preferences.getInt("devicesize_flag", 0);
				
		percentText = (TextView) findViewById(R.id.txtbattery_text);
		chargeStatusText = (TextView) findViewById(R.id.chargornot);
		chargeIconText = (TextView) findViewById(R.id.txtimgchargeicon);
		chargeIcon = (ImageView) findViewById(R.id.imgchargeicon);
		batteryButton = (ImageView) findViewById(R.id.imgbtnBattery);
		modeButton = (ImageView) findViewById(R.id.imgbtnMode);
		detailsButton = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		modeLayout = (LinearLayout) findViewById(R.id.llMode);
		detailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
		tabLayout = (LinearLayout) findViewById(R.id.btab2);
		tabLayout.setBackgroundResource(R.drawable.gradient_header_tab);	
		
		adManager = new AdManager(this);		
		adManager.attachToRelative(R.id.act_upper_layout, com.google.android.gms.ads.AdSize.BANNER);
		
		fastChargeCircle = (ImageView) findViewById(R.id.imgfastcharge_circle);
		fastChargeIcon = (ImageView) findViewById(R.id.imgfastcharge);	
		fastChargeLine = (LinearLayout) findViewById(R.id.imgfastcharge_line);
		fullChargeCircle = (ImageView) findViewById(R.id.imgfullcharge_circle);
		fullChargeIcon = (ImageView) findViewById(R.id.imgfullcharge);
		fullChargeLine = (LinearLayout) findViewById(R.id.imgfullcharge_line);
		trickleChargeCircle = (ImageView) findViewById(R.id.imgtricklecharge_circle);
		trickleChargeIcon = (ImageView) findViewById(R.id.imgtricklecharge);
		fastChargeTitle = (TextView) findViewById(R.id.txtfastcharge_title);
		fastChargeStatus = (TextView) findViewById(R.id.txtfastcharge);
		fullChargeTitle = (TextView) findViewById(R.id.txtfullcharge_title);
		fullChargeStatus = (TextView) findViewById(R.id.txtfullcharge);
		trickleChargeTitle = (TextView) findViewById(R.id.txttricklecharge_title);
		trickleChargeStatus = (TextView) findViewById(R.id.txttricklecharge);
		
		// Each stage icon gets its own touch listener that holds this activity.
		fastChargeIcon.setOnTouchListener(new FastChargeTouchListener(this));
		fullChargeIcon.setOnTouchListener(new FullChargeTouchListener(this));
		trickleChargeIcon.setOnTouchListener(new TrickleChargeTouchListener(this));		
		
		batteryLayout.setOnClickListener(new OpenBatteryActivityClick(this));
		detailsLayout.setOnClickListener(new OpenDetailsClick(this));
		modeLayout.setOnClickListener(new OpenModeSettingListClick(this));
		
		// Battery display
		fillRect = (FrameLayout) findViewById(R.id.llfillrect);
		batteryImageLayout = (LinearLayout) findViewById(R.id.llbetteryimage);
		// Must come after the fillRect lookup; updateBatteryLevel scales against this width.
		fillRectWidth = fillRect.getLayoutParams().width;
			
	
		
	}

	@Override
	protected void onDestroy() {

		// The ad is destroyed before the service is stopped and the receiver released.
		adManager.destroy();
		
		try {
			if (batteryIntent != null) {
				stopService(batteryIntent);
			}
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}
		
		// onPause has normally unregistered the receiver already. Unregistering a receiver that is
		// not registered throws IllegalArgumentException, so the call is wrapped and the error is
		// logged.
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
	protected void onPause() {
		
		adManager.pause();
		
		// Paired with the registration in onResume, so the receiver gets broadcasts only while the
		// screen is in the foreground.
		try {
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);				
			}
		} catch (Exception e) {
			Log.e("batteryInfoReceiver unregisterReceiver Exception",
					e.toString());
		}
				
		
		super.onPause();
	}

	@Override
	protected void onResume() {
	
		adManager.resume();
		
		super.onResume();	
		// Draws once from the stored readings before any new broadcast arrives. It is skipped when
		// either the level or the scale is zero.
		if(BattState.batteryStatus.getLevel() != 0 && BattState.batteryStatus.getScale() != 0) {
			updateBatteryLevel(BattState.batteryStatus.getLevel(), BattState.batteryStatus.getScale());
		}
	
		usageIntent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
		getPackageManager().resolveActivity(usageIntent, 0);
		batteryImageLayout.setOnClickListener(new OpenChargeActivityClick(this));
		// A sticky battery-changed broadcast is normally delivered to the receiver as soon as it
		// is registered.
		registerReceiver(batteryReceiver,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		
	}

}
