/*
 * Turns magnetometer readings into a µT value relative to a zero point, shown on the meter and
 * graph views. onResume loads the settings and starts a delayed start thread. toggleMeasuring
 * registers the sensor listener and starts the refresh and sample threads, and onPause stops them.
 * onSensorUpdate compares each reading with the alert level and starts at most one beep and one
 * vibration at a time, guarded by state until the finish callbacks reset it.
 */
package net.bradelor.magdetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.views.MagDetectorView;
import net.bradelor.views.MetalDetectorView;

/**
 * Magnetic (metal) detector: shows the field strength in µT on a meter (mode 0) or a graph
 * (mode 1), beeps and vibrates when the field passes the alert level of the chosen sensitivity.
 */
public class MagDetectorAct extends Activity {
	static int beepDuration = 150;
	/**
	 * onSensorUpdate sets this to 1 when the reading rose or held and to -1 when it fell;
	 * updateDisplay turns it into the arrow.
	 */
	static int direction = 1;
	static long[] vibratePattern = { 0, 30 };

	Handler stateHandler = new StateHandler(this);
	Handler refreshHandler = new ReadingHandler(this);
	Handler sampleHandler = new VibrateHandler(this);
	MediaPlayer player;
	Vibrator vibrator;
	Vibrator alertVibrator;

	float rawX, rawY, rawZ;
	float magnitude;
	float displayValue;
	int mode;
	/**
	 * 0 when no alert is playing; 1 from the start of a beep or vibration until onBeepFinished or
	 * onVibrationFinished runs.
	 */
	int state;
	int sampleInterval = 500;
	int sensitivity = 3;
	/**
	 * True while the sensor listener is off; toggleMeasuring registers the listener and starts
	 * threads only from this state, so they are never started twice.
	 */
	boolean stopped = true;
	boolean measuring;
	boolean soundOn;
	boolean vibrationOn;

	MetalDetectorView graph;
	private MagDetectorView meter;
	private TextView readout;
	private Button startButton;
	private SensorManager sensorManager;
	private final MagSensorListener sensorListener = new MagSensorListener(this);
	private float zeroPoint;
	private boolean resumed;
	/** The field that the views measure their deviation from: the earth's, or the one zeroed. */
	private float[] reference = { 0f, 30f, -40f };

	/**
	 * For example, components 3, 4 and 12 give 13.
	 */
	static float calcMagnitude(float x, float y, float z) {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mag_detector_act);
		meter = (MagDetectorView) findViewById(R.id.magView);
		graph = (MetalDetectorView) findViewById(R.id.metalView);
		readout = (TextView) findViewById(R.id.mag_readout);
		startButton = (Button) findViewById(R.id.mag_btn_start);
		startButton.setOnClickListener(new ToggleClickListener(this));
		findViewById(R.id.mag_btn_reset).setOnClickListener(new ZeroClickListener(this));
		findViewById(R.id.mag_act_btn_scale).setOnClickListener(new ModeClickListener(this));
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		alertVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		player = MediaPlayer.create(this, R.raw.metal_beep);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		soundOn = prefs.getBoolean("pref_metal_sound", true);
		vibrationOn = prefs.getBoolean("pref_metal_vibration", true);
		// Sensitivity is stored as text and parsed; when it is missing it counts as 3.
		sensitivity = Integer.parseInt(prefs.getString("pref_metal_sensitivity", "3"));
		mode = prefs.getInt("pref_metal_mode", 0);
		applyMode();
		resumed = true;
		// After a second the zero point is cleared and measuring starts.
		new DelayedStartThread(this).start();
	}

	@Override
	protected void onPause() {
		resumed = false;
		// Measuring stops on pause, and the mode is stored so that onResume restores it.
		if (measuring)
			measuring = toggleMeasuring(true);
		PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_metal_mode", mode).commit();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (player != null)
			player.release();
		super.onDestroy();
	}

	/**
	 * Starts (from not measuring) or stops measuring: the sensor and the refresh and sample
	 * threads. Returns the new state.
	 */
	boolean toggleMeasuring(boolean wasMeasuring) {
		// Starting is refused while the activity is not resumed, and the current state is returned
		// unchanged.
		if (!wasMeasuring && !resumed)
			return measuring;
		if (wasMeasuring) {
			stopped = true;
			sensorManager.unregisterListener(sensorListener);
		} else if (stopped) {
			stopped = false;
			sensorManager.registerListener(sensorListener, SensorManager.SENSOR_MAGNETIC_FIELD,
					SensorManager.SENSOR_DELAY_GAME);
			new RefreshThread(this).start();
			new SampleThread(this).start();
		}
		measuring = !wasMeasuring;
		return measuring;
	}

	/** The value given becomes zero; 0 measures from no offset again. */
	void setZeroPoint(float value) {
		zeroPoint = value;
		// A zero point of 0 restores the default reference, so zeroing at a magnitude of exactly 0
		// acts like a reset; any other value makes the current raw vector the reference.
		reference = value == 0 ? new float[] { 0f, 30f, -40f } : new float[] { rawX, rawY, rawZ };
		displayValue = magnitude - zeroPoint;
		graph.reset();
	}

	/**
	 * With sensitivity 3 the margin is 10 × 3 = 30: 30 µT above the zeroed field, or
	 * MAGNETIC_FIELD_EARTH_MAX + 30 when nothing is zeroed.
	 */
	private float alertLevel() {
		// Sensitivity 1 to 5: 50 to 10 µT above the zeroed field, or above the earth's strongest.
		return (zeroPoint == 0 ? SensorManager.MAGNETIC_FIELD_EARTH_MAX : 0) + 10f * (6 - sensitivity);
	}

	/** Milliseconds between the detector's ticks: shorter the stronger the field and sensitivity. */
	int calcSampleInterval(int sensitivity) {
		// A reading of 100 at sensitivity 3 gives 500 − 300 = 200 ms; a reading of 200 gives −100,
		// which is raised to the 50 ms floor.
		return Math.max(50, 500 - (int) Math.abs(displayValue) * sensitivity);
	}

	void onSensorUpdate(int sensor) {
		// Readings from other sensors, and any reading while not measuring, are ignored.
		if (sensor != SensorManager.SENSOR_MAGNETIC_FIELD || !measuring)
			return;
		float value = magnitude - zeroPoint;
		direction = value >= displayValue ? 1 : -1;
		displayValue = value;
		// The absolute value is compared, so a field that far below the zero point also counts as
		// near.
		boolean near = Math.abs(value) > alertLevel();
		// The sample ticks vibrate only near metal.
		vibrator = near ? alertVibrator : null;
		// state 0 lets only one alert run at a time, and an alert starts only when some output is
		// on: sound with a player, or vibration.
		if (near && state == 0 && (soundOn && player != null || vibrationOn)) {
			state = 1;
			if (soundOn && player != null)
				new PlayerThread(this).start();
			if (vibrationOn)
				new VibrateDelayThread(this).start();
		}
	}

	void onBeepFinished() {
		state = 0;
	}

	void onVibrationFinished() {
		state = 0;
	}

	void updateDisplay(float value) {
		float[] data = { rawX, rawY, rawZ };
		// Both views get the same reference and raw vector, so switching the mode shows the same
		// reading.
		meter.setScaleFactor(reference);
		graph.setScaleFactor(reference);
		meter.setSensorValue(data);
		graph.setSensorValue(data);
		meter.invalidate();
		graph.invalidate();
		// For example, 12.34 while rising shows "12.3 µT ▲".
		readout.setText(String.format("%.1f µT %s", value, direction > 0 ? "▲" : "▼"));
		startButton.setText(measuring ? R.string.mag_stop : R.string.mag_start);
	}

	/** Mode 0 shows the meter, mode 1 the graph. */
	void applyMode() {
		meter.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
		graph.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
	}

	void showModeDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.mag_mode)
				.setSingleChoiceItems(R.array.mag_mode_list, mode, new ModeDialogListener(this))
				.setPositiveButton(R.string.btn_ok, null).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.id.mag_setup, 0, R.string.menu_setup);
		menu.add(0, R.id.mag_help, 1, R.string.mag_help);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.mag_setup) {
			startActivity(new Intent(this, MagDetectorSetupAct.class));
		} else if (item.getItemId() == R.id.mag_help) {
			Dialog dialog = new Dialog(this, R.style.hidetitle);
			dialog.setContentView(R.layout.custom_hp);
			((TextView) dialog.findViewById(R.id.texth)).setText(R.string.mag_help_text);
			dialog.findViewById(R.id.button1).setOnClickListener(new DismissClickListener(this, dialog));
			dialog.show();
		}
		// The superclass result is returned even for the two items handled here.
		return super.onOptionsItemSelected(item);
	}
}
