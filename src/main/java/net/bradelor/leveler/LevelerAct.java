/*
 * Shows a bubble level driven by the device orientation sensor. Each sensor event passes pitch and
 * roll through smoothReadings, a five-sample moving average, and then updateLevel subtracts a
 * saved calibration and a session offset before handing the angles to the LevelView. The listener
 * classes in this package work on that shared state: they save calibration, accept or decline
 * quick calibration, pick a display mode and pause. Preferences are reloaded and sensors
 * registered in onResume, and sensors are unregistered in onPause.
 */
package net.bradelor.leveler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import net.bradelor.R;
import net.bradelor.ads.AdManager;
import net.bradelor.views.LevelView;

public class LevelerAct extends Activity implements SensorEventListener {

	private static final String TAG = LevelerAct.class.getSimpleName();

	/**
	 * These menu item ids equal the dialog ids 1 and 2 that are passed to showDialog.
	 */
	private static final int LEVELER_MODE = 1;
	private static final int LEVELER_CALIBRATE = 2;

	/**
	 * Display mode given to the LevelView; loadPreferences keeps it at 0 or 1.
	 */
	int mode;

	/**
	 * calibPitch and calibRoll are the saved zero point; pitch and roll hold the latest smoothed
	 * reading.
	 */
	float calibPitch;
	float calibRoll;
	float pitch = 0;
	float roll = 0;
	/**
	 * Session-only correction set by the accept button and never saved.
	 */
	float offsetPitch = 0;
	float offsetRoll = 0;

	private int colorMode;
	/**
	 * Row 0 holds the last five pitch samples and row 1 the last five roll samples, oldest first.
	 */
	private float[][] history = new float[2][5];
	LevelView levelView;
	/**
	 * True while the pause button has the sensor listener unregistered.
	 */
	boolean paused = false;
	Button pauseButton;
	private SensorManager sensorManager;
	/**
	 * Created once in onCreate and reused; showCalibrationDialog fills in its content each time it
	 * is shown.
	 */
	Dialog calibrationDialog;
	private boolean keepScreenOn = false;
	private Button toleranceButton;
	private AdManager adManager;
	private RelativeLayout mainLayout;

	/**
	 * Runs on every resume so that changes from LevelerSetupAct or the mode dialog take effect;
	 * missing keys read as zero or false.
	 */
	private void loadPreferences() {
		
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		calibPitch = prefs.getFloat("pref_leveler_cali_pitch", 0);
		calibRoll = prefs.getFloat("pref_leveler_cali_roll", 0);
		keepScreenOn = prefs.getBoolean("pref_leveler_keep_screen_on", false);
		mode = prefs.getInt("pref_leveler_mode", 0);
		colorMode = prefs.getInt("pref_leveler_color", 0);
		
		
		
		
		// Any stored value above 1 falls back to 0, so 2 becomes 0.
		if (mode > 1)
		{
			mode = 0;
		}
		// The flag is cleared as well as set, so turning the setting off takes effect on the next
		// resume.
		if (keepScreenOn)
		{
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else
		{
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		
	}

	/**
	 * Stores the smoothed angles and sends corrected ones to the view; if levelView is null, only
	 * the fields change.
	 */
	private void updateLevel(float newPitch, float newRoll) {
		pitch = newPitch;
		roll = newRoll;
		if (levelView != null) {
			// With pitch 5, calibPitch 2 and offsetPitch 0 the view gets 3; after accepting at
			// pitch 5 the offset is 3 and the view gets 0.
			levelView.setPitch(pitch - offsetPitch - calibPitch);
			// The subtraction runs the other way round, so roll's sign is inverted: roll 4 with
			// calibRoll 1 and offsetRoll 0 gives -3.
			levelView.setRoll(offsetRoll + calibRoll - roll);
			levelView.invalidate();
		}
	}

	/**
	 * Helper method to register to listen for orientation events.
	 */
	final void registerSensors() {
		// Events arrive at game rate, and each one goes to onSensorChanged.
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
				SensorManager.SENSOR_DELAY_GAME);
	}

	final void unregisterSensors() {
		sensorManager.unregisterListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
	}

	/**
	 * Helper method to show the level calibration dialog.
	 */
	final void showCalibrationDialog() {
		// The content and fresh button listeners are set on every showing.
		calibrationDialog.setContentView(R.layout.level_cali);
		((Button) calibrationDialog.findViewById(R.id.acceptButtoncali)).setOnClickListener(new AcceptCalibrationListener(this));
		((Button) calibrationDialog.findViewById(R.id.declineButtoncali)).setOnClickListener(new DeclineCalibrationListener(this));
		calibrationDialog.show();
	}

	/**
	 * Opens the system chooser for a plain-text share whose body is the body string followed by
	 * the package name string.
	 */
	public void Share(View v) {

		Intent s = new Intent(Intent.ACTION_SEND);
		s.setType("text/plain");
		s.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
		s.putExtra(Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
		startActivity(Intent.createChooser(s, "Share via"));
	}

	/**
	 * Builds a new dialog on every call; the movement method makes links in the HTML help text
	 * tappable.
	 */
	public void showHelpDialog() {

		// custom dialog
		final Dialog dialog = new Dialog(this, R.style.hidetitle);
		dialog.setContentView(R.layout.custom_hp);

		// set the custom dialog components - text and button
		TextView text = (TextView) dialog.findViewById(R.id.texth);

		// Make links within the text clickable
		text.setMovementMethod(LinkMovementMethod.getInstance());

		
		Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		
		// if button is clicked, close the custom dialog
		dialogButton.setOnClickListener(new HelpDismissListener(this, dialog));
		//Font for text
		Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		// The font is loaded from assets on each call and applied in bold.
		text.setTypeface(tf, Typeface.BOLD);


		text.setText(Html.fromHtml("<p><em>Leveler Help</em></p>" + "Leveler app indicates whether a surface is horizontal or level by using device's built-in sensor.</p>"
				+ "<p><code> Leveler will help you to hang a picture or shelf, install the refrigerator or washing machine,  measure the angle of any surface to scan your desk or pool table in the bar. You can use this leveler app anywhere.</code></p>" + "</p><p><code> - The left circle shows pitch degree.</code></p>" + "</p><p><code> - The bottom circle shows roll degree.</code></p>"
				+ "</p><p><code> - The middle circle shows pitch and roll degrees at the same time.</code></p>" + "</p><p><code> - Use the pause button to hold current readings.</code></p>" + "</p><p><code>Because the sensor inside every individual device could be built slightly differently, to make the level more accurate for your device, you need to calibrate before use.</code></p>"
				+ "</p><p><code>To calibrate:</code></p>" + "</p><p><code> - Find a flat suface</code></p>" + "  - Place your device on the flat surface</code></p>" + "</p><p><code> - Touch the 'Calibrate' button and confirm.</code></p>" + "</p><p><code> That's it. Enjoy!</code></p>"));

		dialog.show();

	}

	/**
	 * Returns a new {pitch, roll} array averaging the five latest samples, this one included. The
	 * history starts at zero, so early output is damped: a first reading of 10 gives 10 / 5 = 2.
	 */
	public float[] smoothReadings(float newPitch, float newRoll) {
		float[][] temp = new float[5][5];
		float[] total = new float[2];
		float[] smooth = new float[2];

		for (int t = 0; t < 5; t++) {
			temp[0][t] = history[0][t];
			temp[1][t] = history[1][t];
		}
		// Shifts each row left by one and drops the oldest sample from slot 0.
		for (int t = 0; t < 4; t++) {
			history[0][t] = temp[0][t + 1];
			history[1][t] = temp[1][t + 1];
		}
		// The newest sample always goes into slot 4.
		history[0][4] = newPitch;
		history[1][4] = newRoll;

		for (int t = 0; t < 5; t++) {
			total[0] += history[0][t];
			total[1] += history[1][t];
		}
		smooth[0] = total[0] / 5;
		smooth[1] = total[1] / 5;
		return smooth;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must run before setContentView; overlay lets content extend under the
		// action bar, and the next line makes that bar fully transparent.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		setContentView(R.layout.leveler_act);
		
		adManager = new AdManager(this);
		// The ad banner goes into the bottom layout, and its manager is paused, resumed and
		// destroyed along with the activity.
		adManager.attachToRelative(R.id.bottom_layout, com.google.android.gms.ads.AdSize.SMART_BANNER);		
		mainLayout = (RelativeLayout) findViewById(R.id.leveler_act_rl_main);
		levelView = (LevelView) findViewById(R.id.levelView);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		toleranceButton = (Button) findViewById(R.id.ib_leveler_act_tolerance);
		pauseButton = (Button) findViewById(R.id.ib_leveler_act_pause);

		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		// Warns when no gravity sensor exists; the loop queues the same long toast twice.
		if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) == null) {
			for (int x = 0; x < 2; x++) {
				Toast.makeText(LevelerAct.this, "Device is missing a Sensor.", Toast.LENGTH_LONG).show();
			}
		}

		calibrationDialog = new Dialog(this, R.style.hidetitle);
		// This runs before loadPreferences, so with every field still zero both offsets start at
		// 0.
		offsetPitch = pitch - calibPitch;
		offsetRoll = roll - calibRoll;

		toleranceButton.setOnClickListener(new ShowCalibrationListener(this));

		pauseButton.setOnClickListener(new PauseClickListener(this));
	}

	/**
	 * showDialog calls this the first time an id is requested: 1 builds the mode list, 2 the
	 * calibration confirmation, and any other id gets null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final String[] levelModes = getResources().getStringArray(R.array.leveler_mode_list);

		Dialog dialog = null;
		switch (id) {
		case 1:
			dialog = new AlertDialog.Builder(LevelerAct.this).setTitle(R.string.dlg_mode_list_title).setItems(levelModes, new ModeSelectListener(this)).create();
			break;
		case 2:
			// OK saves the current reading as calibration, while Cancel does nothing.
			dialog = new AlertDialog.Builder(LevelerAct.this).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.dlg_calibration_title).setMessage(R.string.dlg_calibration_message).setPositiveButton(R.string.btn_ok, new CalibrationSaveListener(this))
					.setNegativeButton(R.string.btn_cancel, new NoOpListener(this)).create();
			break;
		default:
            break;
		}

		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.level_menu, menu);
		menu.add(Menu.NONE, LEVELER_MODE, Menu.NONE, R.string.dlg_mode_list_title);
		menu.add(Menu.NONE, LEVELER_CALIBRATE, Menu.NONE, R.string.dlg_calibration_title);
		// This item carries an intent in place of an id handled in onOptionsItemSelected.
		menu.add(R.string.menu_setup).setIntent(new Intent(this, LevelerSetupAct.class));
		return true;
	}

	@Override
	protected void onDestroy() {
		adManager.destroy();				
		super.onDestroy();
		Log.i(TAG, "onDestroy()");
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.level_help: {
			showHelpDialog();
			break;
		}
		case LEVELER_MODE:
			showDialog(1);
			break;
		case LEVELER_CALIBRATE:
			showDialog(2);
			break;
		default:
            break;
		}

		// Returning false lets the system start an item's attached intent, which is how the setup
		// item opens LevelerSetupAct.
		return false;
	}

	@Override
	protected void onPause() {
		adManager.pause();						
		super.onPause();
		// Stops sensor events while the activity is not in the foreground.
		unregisterSensors();
		Log.i(TAG, "onPause()");
	}

	
    @Override
	protected void onResume() 
	{
    	adManager.resume();			
		super.onResume();
		// Preferences must load before the mode reaches the view and before readings are corrected
		// with the calibration.
		loadPreferences();
		levelView.setMode(mode);
		// Resets the stored angles to zero and redraws until the first sensor event arrives.
		updateLevel(0, 0);
		registerSensors();
		levelView.invalidate();
        Log.d(TAG, "onResume()");
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// For the orientation sensor, values[1] is pitch and values[2] is roll; the azimuth in
		// values[0] is ignored.
		float[] smoothed = smoothReadings(event.values[1], event.values[2]);
		updateLevel(smoothed[0], smoothed[1]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "onStop()");
	}
}
