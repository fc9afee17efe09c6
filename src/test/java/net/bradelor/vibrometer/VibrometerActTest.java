/*
 * Tests the vibrometer screen with a shadow accelerometer. start adds the sensor and brings the
 * activity up laid out. feed sends identical events to the registered listeners. tick sleeps so
 * the app's own ticker thread can run, then drains the main looper. After each tick, the test
 * checks the readouts, the level label and VibrometerView's value lists. A readout shows the
 * negated reading, while the graph stores each reading minus an origin that is taken once the
 * graph's baseline ticks have passed.
 */
package net.bradelor.vibrometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import net.bradelor.R;
import net.bradelor.views.VibrometerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class VibrometerActTest {
	/**
	 * A field, so sensitivityFromSetupChangesSmoothing can pause, stop and restart the same
	 * activity.
	 */
	private final ActivityController<VibrometerAct> controller = Robolectric.buildActivity(VibrometerAct.class);
	private VibrometerAct act;

	private void start() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Added before the activity is built, so the accelerometer already exists whenever the app
		// asks for it.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// laid out before resume starts the app's ticker, whose samples need the graph's size
		act = controller.create().start().postCreate(null).visible().resume().get();
	}

	private void feed(float x, float y, float z, int times) {
		SensorManager sm = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		for (int i = 0; i < times; i++)
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
					.setTimestamp(i).setValues(new float[] { x, y, z }).build());
	}

	/** Lets the app's own ticker (a thread, one tick each 15 ms or more) run for the given time. */
	private static void tick(int millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String readout(int row) {
		LinearLayout values = act.findViewById(row);
		// The value text is the row's second child.
		return ((TextView) values.getChildAt(1)).getText().toString();
	}

	/**
	 * The newest label. Robolectric's ViewAnimator shadow keeps the shown child apart from the field
	 * that TextSwitcher.setText reads, so every label lands in getNextView() there.
	 */
	private String level() {
		return ((TextView) ((TextSwitcher) act.findViewById(R.id.vswitcher)).getNextView()).getText().toString();
	}

	private VibrometerView graph() {
		return act.findViewById(R.id.vibrimeter_view);
	}

	@Test
	public void readingsShowValuesGraphAndLowestLevelWhenStill() throws InterruptedException {
		start();
		feed(0, 0, 9.8f, 10);
		tick(800); // past the 30 ticks that come before the graph's baseline
		// The z reading of 9.8 is shown negated as −9.8.
		assertEquals("-9.8 m/s\u00B2", readout(R.id.vibrometer_act_ll_value_z));
		assertEquals("0.0 m/s\u00B2", readout(R.id.vibrometer_act_ll_value_y));
		assertEquals(act.getString(R.string.vzero), level());
		feed(3, 0, 9.8f, 10);
		tick(100);
		assertEquals("-3.0 m/s\u00B2", readout(R.id.vibrometer_act_ll_value_y));
		// The origin's x was 0, so x = 3 enters the graph as 3 − 0 = 3.
		assertTrue(graph().xValues.contains(3f));
	}

	@Test
	public void strongShakeReadsHighLevel() {
		start();
		feed(20, 20, 9.8f, 1);
		// A single strong event sets the top level at once, without waiting for a tick.
		assertEquals(act.getString(R.string.vhundred), level());
	}

	@Test
	public void holdFreezesReadoutClearEmptiesGraphOriginRestartsCount() throws InterruptedException {
		start();
		feed(0, 0, 9.8f, 10);
		tick(800);
		Button hold = act.findViewById(R.id.vibrometer_act_btn_hold);
		hold.performClick();
		assertEquals("Play", hold.getText().toString());
		int samples = graph().zValues.size();
		feed(0, 0, 4f, 10);
		tick(100);
		assertEquals("-9.8 m/s\u00B2", readout(R.id.vibrometer_act_ll_value_z));
		// While held, the graph takes no new samples and the readout keeps −9.8.
		assertEquals(samples, graph().zValues.size());
		hold.performClick();
		tick(100);
		assertEquals("-4.0 m/s\u00B2", readout(R.id.vibrometer_act_ll_value_z));
		// The new reading minus the origin: 4 − 9.8 = −5.8.
		assertTrue(graph().zValues.contains(4f - 9.8f));

		act.findViewById(R.id.vibrometer_act_btn_clear).performClick();
		assertEquals(0, graph().zValues.size());
		// a new origin: 30 ticks are counted again before the graph takes samples
		act.findViewById(R.id.vibrometer_act_btn_reset_origin).performClick();
		tick(100);
		assertEquals(0, graph().zValues.size());
		tick(800);
		// The new origin was taken with z at 4, so 4 − 4 = 0 now appears.
		assertTrue(graph().zValues.contains(0f));
	}

	@Test
	public void sensitivityFromSetupChangesSmoothing() throws InterruptedException {
		start();
		feed(0, 0, 9.8f, 1);
		tick(50);
		// A single 9.8 averaged with four zeros gives 9.8 / 5 = 1.96.
		assertEquals("-1.96 m/s\u00B2", readout(R.id.vibrometer_act_ll_value_z)); // averaged over 5
		shadowOf(act).clickMenuItem(R.id.vibro_setup);
		Intent next = shadowOf(act).getNextStartedActivity();
		VibrometerSetupAct setup = Robolectric.buildActivity(VibrometerSetupAct.class, next).setup().get();
		((EditTextPreference) setup.findPreference("pref_vibrometer_sensor_sensitivity")).setText("1");
		// After this restart cycle the new sensitivity is in effect: a single event now reads the
		// full −9.8.
		controller.pause().stop().restart().start().resume();
		feed(0, 0, 9.8f, 1);
		tick(50);
		assertEquals("-9.8 m/s\u00B2", readout(R.id.vibrometer_act_ll_value_z));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theButtonLabelsReadWhole() {
		start();
		for (int id : new int[] { R.id.vibrometer_act_btn_reset_scale, R.id.vibrometer_act_btn_reset_origin,
				R.id.vibrometer_act_btn_hold, R.id.vibrometer_act_btn_clear })
			assertEquals(1, ((Button) act.findViewById(id)).getLineCount());
	}
}
