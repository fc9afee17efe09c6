/*
 * Runs the abacus screen. It builds the layout, sizes the frame images and the twelve digit views
 * to the screen height, attaches a banner ad, and connects the reset button, the menu and the
 * bead-change listener. Each onResume rereads the preferences, registers the accelerometer and
 * creates the sound players; onStop releases the players and unregisters, so those resources exist
 * only between resume and stop. Accelerometer samples pass through a ten-sample moving average,
 * and a large enough average resets the beads when shake-to-reset is on.
 */
package net.bradelor.abacus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.gradient.GradientButtonDrawable;
import net.bradelor.views.AbacusBeadsView;

public class AbacusAct extends Activity implements SensorEventListener {
	private static final String TAG = AbacusAct.class.getSimpleName();
	private AdManager adBanner;
	private GradientButtonDrawable normalDrawable;
	private GradientButtonDrawable pressedDrawable;
	/**
	 * Rows hold x, y and z; each row keeps ten samples, oldest at index 0 and newest at index 9.
	 * It starts all zero, so the first averages are pulled toward zero: a first x of 20 averages
	 * to 2.
	 */
	private float[][] accelHistory = new float[3][(1 + 1) * 5];
	private AbacusBeadsView beadsView;
	private Button resetButton;
	private float density;
	private boolean shakeToReset;
	/**
	 * Package-private so BeadsChangeListener can check them before playing the tic sound or
	 * vibrating.
	 */
	boolean soundEnabled;
	boolean vibrateEnabled;
	private int marginPixels;
	private int screenHeight;
	private SensorManager sensorManager;
	private MediaPlayer resetPlayer;
	/**
	 * Null outside the onResume to onStop window, or if creation failed, so every user checks for
	 * null first.
	 */
	MediaPlayer ticPlayer;
	/**
	 * One digit view per column; index 0 is the value_01 view.
	 */
	TextView[] valueViews = new TextView[12];
	Vibrator vibrator;
	/**
	 * No delay, then 25 ms of vibration; callers pass -1 as the repeat index so it plays once.
	 */
	static final long[] VIBRATE_PATTERN = { 0, 25 };
	private boolean keepScreenOn = false;

	/**
	 * Shifts each history row left by one, dropping the oldest sample, and appends the new sample
	 * at index 9. It then returns the mean of all ten per axis, dividing by 2 and then by 5. Nine
	 * zeros plus a new 20 gives 2.0. Each call changes the shared history, so it should run once
	 * per sensor event.
	 */
	private float[] movingAverage(float x, float y, float z) {
		float[][] temp = new float[3][(1 + 1) * 5];
		float[] total = new float[3];
		float[] avg = new float[3];
		for (int i = 0; i < accelHistory[0].length; i++) {
			temp[0][i] = accelHistory[0][i];
			temp[1][i] = accelHistory[1][i];
			temp[2][i] = accelHistory[2][i];
		}

		for (int i = 0; i < accelHistory[0].length - 1; i++) {
			accelHistory[0][i] = temp[0][i + 1];
			accelHistory[1][i] = temp[1][i + 1];
			accelHistory[2][i] = temp[2][i + 1];
		}
		accelHistory[0][(1 + 1) * 5 - 1] = x;
		accelHistory[1][(1 + 1) * 5 - 1] = y;
		accelHistory[2][(1 + 1) * 5 - 1] = z;

		for (int i = 0; i < accelHistory[0].length; i++) {
			total[0] += accelHistory[0][i];
			total[1] += accelHistory[1][i];
			total[2] += accelHistory[2][i];
		}
		avg[0] = total[0] / (1 + 1) / 5;
		avg[1] = total[1] / (1 + 1) / 5;
		avg[2] = total[2] / (1 + 1) / 5;

		return avg;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Called from onResume after releaseSounds has cleared the players in onStop.
	 * MediaPlayer.create returns null on failure, which the null checks at playback cover.
	 */
	private void initSounds() {
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		ticPlayer = MediaPlayer.create(this, R.raw.sound_abacus_tic);
		resetPlayer = MediaPlayer.create(this, R.raw.sound_abacus_reset);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window throws. With overlay mode and the
		// transparent background below, the content draws under the action bar.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		// Set Actionbar background
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));
		setContentView(R.layout.abacus_act);

		adBanner = new AdManager(this);
		adBanner.attachToFrame(R.id.abacus_act_top_layout,
				AdSize.SMART_BANNER);

		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenHeight = metrics.heightPixels;
		// Pixels per dp, used to scale the button border width.
		density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				metrics);
		marginPixels = (int) (screenHeight * 0.01f);
		normalDrawable = new GradientButtonDrawable(
				GradientButtonDrawable.BLUE_COLORS, Color.WHITE,
				2.0f * density);
		pressedDrawable = new GradientButtonDrawable(
				GradientButtonDrawable.GRAY_COLORS, Color.WHITE,
				2.0f * density);
		// The pressed state is added first because StateListDrawable uses the first matching
		// entry. The empty state set matches everything, so it serves as the default.
		StateListDrawable resetStateListDrawable = new StateListDrawable();
		resetStateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				pressedDrawable);
		resetStateListDrawable.addState(new int[] {}, normalDrawable);

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		ImageView upperFrame = (ImageView) findViewById(R.id.abacus_act_iv_upper_frame);
		ImageView lowerFrame = (ImageView) findViewById(R.id.abacus_act_iv_lower_frame);
		upperFrame.setAdjustViewBounds(true);
		// Caps each frame bar at 1/60 of the screen height; on a 1920 px screen that is 32 px.
		upperFrame.setMaxHeight(screenHeight / 60);
		upperFrame.setScaleType(ImageView.ScaleType.FIT_XY);
		lowerFrame.setAdjustViewBounds(true);
		lowerFrame.setMaxHeight(screenHeight / 60);
		lowerFrame.setScaleType(ImageView.ScaleType.FIT_XY);

		Typeface bTypeface = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");

		resetButton = (Button) findViewById(R.id.abacus_act_btn_reset);
		resetButton.setBackground(resetStateListDrawable);
		resetButton.setOnClickListener(new ResetClickListener(this));

		beadsView = (AbacusBeadsView) findViewById(R.id.abacus_act_abacus_beads_view);
		for (int i = 0; i < 12; i++) {
			// Assumes the twelve value-view ids are consecutive and run downward one apart from
			// value_01.
			valueViews[i] = (TextView) findViewById(R.id.abacus_act_tv_value_01 - i);
			// Digits are sized to 10% of the screen height in raw pixels; 1920 px gives 192 px
			// text.
			valueViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					screenHeight * 0.10f);
			valueViews[i].setTypeface(bTypeface, Typeface.BOLD);
		}

		// Bead moves update the digit views and play feedback through this listener, which reads
		// this activity's package-private fields.
		beadsView.setOnAbacusBeadsViewChangeListener(new BeadsChangeListener(this));
	}

	/**
	 * Stops and releases each player, then nulls it so later playback checks skip it. It also
	 * cancels any vibration in progress.
	 */
	private void releaseSounds() {
		if (ticPlayer != null) {
			ticPlayer.stop();
			ticPlayer.release();
			ticPlayer = null;
		}
		if (resetPlayer != null) {
			resetPlayer.stop();
			resetPlayer.release();
			resetPlayer = null;
		}
		if (vibrator != null) {
			vibrator.cancel();
			vibrator = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.abacus_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		adBanner.destroy();
		super.onDestroy();
		// Unregistering the same listener and sensor again after onStop has already done so does
		// no harm.
		sensorManager.unregisterListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		Log.i(TAG, "onDestroy()");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.abacus_act_btn_reset:
			resetBeads();
			break;
		case R.id.abacus_setup:
			// The request code is unused here; the new settings take effect because onResume
			// reloads the preferences on return.
			startActivityForResult(new Intent(this, AbacusSetupAct.class), 0);
			break;
		case R.id.abacus_help:
			showHelp();
			break;
		default:
			break;
		}
		// Returns false for every item, handled or not.
		return false;
	}

	@Override
	public void onPause() {
		adBanner.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		adBanner.resume();
		super.onResume();
		// Loads the preferences before the sensor and sounds start, so shake, sound and vibration
		// follow any changes made in the settings screen.
		loadPreferences();
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
		initSounds();
		Log.i(TAG, "onResume()");
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The initial array is replaced at once by the movingAverage result.
		float[] movingAv = { 0, 0, 0 };
		int moveCount = 0;
		movingAv = movingAverage(event.values[0], event.values[1],
				event.values[2]);

		// The bound of length - 1 checks only indices 0 and 1, so only the averaged x and y
		// readings are compared with 10.
		for (int i = 0; i < movingAv.length - 1; i++) {
			if (Math.abs(movingAv[i]) > 10.0f) {
				Log.d(TAG, "Sensor value = " + movingAv[i]);
				moveCount++;
			}
		}
		// Any one axis over the threshold is enough. Because the average spans ten samples, a
		// strong shake can keep it high and trigger several resets in a row.
		if (moveCount > 0 && shakeToReset) {
			resetBeads();
		}
	}

	/**
	 * Shared by the menu, shake detection and the reset button listener. It zeroes all twelve
	 * digits, gives sound and vibration feedback when enabled and available, then reinitialises
	 * the beads and invalidates the view so it redraws.
	 */
	void resetBeads() {
		for (int i = 0; i < 12; i++) {
			valueViews[i].setText("0");
		}
		if (soundEnabled && resetPlayer != null)
			resetPlayer.start();
		if (vibrateEnabled && vibrator != null)
			vibrator.vibrate(VIBRATE_PATTERN, -1);
		beadsView.initBeads();
		beadsView.invalidate();
		Log.i(TAG, "Reset Beads!!!");
	}

	/**
	 * Builds a help dialog with two HTML-formatted text views. The link movement method makes any
	 * links in them respond to taps, and DismissListener closes the dialog from its button.
	 */
	public void showHelp() {
		final Dialog dialog = new Dialog(this, R.style.hidetitle);
		dialog.setContentView(R.layout.custom_hp_im);
		final TextView prog =  (TextView) dialog.findViewById(R.id.texth);
		final TextView subtxt =  (TextView) dialog.findViewById(R.id.textsub);
		prog.setMovementMethod(LinkMovementMethod.getInstance());
		subtxt.setMovementMethod(LinkMovementMethod.getInstance());
		Button imbut = (Button) dialog.findViewById(R.id.button1);
		Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		imbut.setOnClickListener(new DismissListener(this, dialog));
		prog.setTypeface(tf,Typeface.BOLD);
		prog.setText(Html.fromHtml("<p>"+"<em>Abacus Help</em>"+"</p>"+"</p><p>"+"<code>"+"Abacus, also called a counting frame, is a simple calculating tool still used all over the world. It's a useful learning device, as well as for anyone who wants to learn the roots of modern calculator. Read these simple steps and get calculating."+"</code>"+"</p>"));
		subtxt.setTypeface(tf,Typeface.BOLD);
		subtxt.setText(Html.fromHtml("</p><p>"+"<code>"+"Abacus app consists of two rows of beads arranged in a number of columns. Each column in the top row has one bead per row, while each column in the bottom row has four. When you start, all of the beads should be up in the top row, and down in the bottom row. The beads in the top row represent the number value 5 and each bead in the bottom row represents the number value 1."+"</code>"+"</p>"+"</p><p>"+"<code>"+"To count a digit on Abacus, push one bead to the 'up' position. 'One' would be represented by pushing a single bead from the bottom row in the farthest column on the right to the 'up' position, 'two' by pushing two, etc."+"</code>"+"</p>"));
		dialog.show();
	}

	/**
	 * Default values when a key is unset: keep the screen on, shake-to-reset off, sound on,
	 * vibration on.
	 */
	private void loadPreferences() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		keepScreenOn = preferences.getBoolean("pref_abacus_keep_screen_on",
				true);
		shakeToReset = preferences.getBoolean("pref_abacus_shake_reset", false);
		soundEnabled = preferences.getBoolean("pref_abacus_make_sound", true);
		vibrateEnabled = preferences
				.getBoolean("pref_abacus_make_vibrate", true);
		// The flag is cleared as well as set, so switching the option off takes effect on the next
		// resume.
		if (keepScreenOn)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releases what onResume acquired, keeping the two methods paired.
		releaseSounds();
		sensorManager.unregisterListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		Log.i(TAG, "onStop()");
	}
}
