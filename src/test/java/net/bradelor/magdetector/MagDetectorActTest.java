/*
 * Robolectric tests feed MagDetectorAct magnetic-field events and check the readout text,
 * vibration, the state field, zeroing, stopping and restarting, and the display mode. The activity
 * starts measuring after a delay and updates on its own ticks, so these tests sleep real time and
 * then idle the main looper to let posted work run. start() adds a magnetic sensor and sets up the
 * activity, field() sends one reading, and finish() takes the activity down after each test.
 */
package net.bradelor.magdetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MagDetectorActTest {
	private SensorManager sensors;
	private Sensor magnetic;
	/**
	 * Kept so finish() can destroy the activity that start() set up.
	 */
	private ActivityController<MagDetectorAct> controller;

	@After
	public void finish() {
		controller.pause().stop().destroy(); // ends the measuring threads
	}

	private MagDetectorAct start() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// A new sensor each start, kept in magnetic so that field() sends events as that sensor.
		magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(magnetic);
		controller = Robolectric.buildActivity(MagDetectorAct.class).setup();
		MagDetectorAct act = controller.get();
		Thread.sleep(1200); // the delayed start
		// Runs whatever the delayed start posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return act;
	}

	private void field(float x, float y, float z) throws InterruptedException {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
				.setTimestamp(System.nanoTime()).setValues(new float[] { x, y, z }).build());
		Thread.sleep(60); // a refresh tick
		// Runs the UI update that the tick posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The readout once it starts with the text expected, or after 3 s. */
	private static String readout(MagDetectorAct act, String expected) throws InterruptedException {
		// Polls up to 150 times with 20 ms sleeps, about 3 s; if the text never matches, it
		// returns the last text seen, so the caller's check fails on the real readout.
		String text = "";
		for (int wait = 0; wait < 150 && !text.startsWith(expected); wait++) {
			shadowOf(Looper.getMainLooper()).idle();
			text = ((TextView) act.findViewById(R.id.mag_readout)).getText().toString();
			Thread.sleep(20);
		}
		return text;
	}

	private static long vibrated() {
		// Reports the duration of the last vibration, or 0 if the device never vibrated.
		return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE))
				.getMilliseconds();
	}

	@Test
	public void readingsShowTheFieldStrength() throws InterruptedException {
		MagDetectorAct act = start();
		field(30, 40, 0);
		// The field strength is sqrt(30² + 40² + 0²) = 50.
		assertTrue(readout(act, "50.0 µT").startsWith("50.0 µT"));
		field(0, 0, 20);
		// A drop from 50 to 20 µT shows a falling mark after the value.
		assertTrue(readout(act, "20.0 µT ▼").startsWith("20.0 µT ▼"));
		assertEquals(View.VISIBLE, act.findViewById(R.id.magView).getVisibility());
	}

	@Test
	public void nearMetalItAlertsAndBelowItStaysQuiet() throws InterruptedException {
		MagDetectorAct act = start();
		field(30, 40, 0); // 50 µT: the earth's field, below the alert level (90 at sensitivity 3)
		Thread.sleep(100);
		assertEquals(0, vibrated());
		assertEquals(0, act.state);
		// 100 µT is above the level of 90, so the device vibrates for 1000 ms and state becomes 1.
		field(100, 0, 0);
		Thread.sleep(100);
		assertEquals(1000, vibrated());
		assertEquals(1, act.state);
	}

	@Test
	public void alertsFollowTheSettings() throws InterruptedException {
		// Sound and vibration are both switched off before start, so even 300 µT leaves no
		// vibration and state stays 0.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_metal_sound", false).putBoolean("pref_metal_vibration", false).commit();
		MagDetectorAct act = start();
		field(300, 0, 0);
		Thread.sleep(100);
		assertEquals(0, vibrated());
		assertEquals(0, act.state);
	}

	@Test
	public void zeroStartStopAndMode() throws InterruptedException {
		MagDetectorAct act = start();
		field(30, 40, 0);
		// Zeroing takes the current 50 µT as the zero point.
		act.findViewById(R.id.mag_btn_reset).performClick();
		assertTrue(readout(act, "0.0 µT").startsWith("0.0 µT"));
		field(30, 40, 10); // 51 µT: 1 above the zero point
		assertTrue(readout(act, "1.0 µT").startsWith("1.0 µT"));

		// While stopped, the 300 µT reading is ignored and the readout stays at 1.0.
		act.findViewById(R.id.mag_btn_start).performClick(); // stop
		assertFalse(act.measuring);
		field(300, 0, 0);
		assertTrue(readout(act, "1.0 µT").startsWith("1.0 µT"));
		act.findViewById(R.id.mag_btn_start).performClick(); // start again
		field(300, 0, 0);
		// Measuring again: 300 - 50 from the zero point = 250.
		assertTrue(readout(act, "250.0 µT").startsWith("250.0 µT"));

		// The scale button opens a list; entry 1 hides magView and shows metalView.
		act.findViewById(R.id.mag_act_btn_scale).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(1);
		assertEquals(View.GONE, act.findViewById(R.id.magView).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.metalView).getVisibility());
	}
}
