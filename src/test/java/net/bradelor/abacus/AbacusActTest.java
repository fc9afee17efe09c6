/*
 * Robolectric tests of AbacusAct. Dragging beads on its bead view sets per-rod digit readouts, and
 * a button, a menu item or a strong shake clears them. Setup preferences are read back after a
 * restart, and a second finger moves its own bead. start() adds an accelerometer before setup;
 * drag() and fingers() build touch events at bead positions worked out from the view's size;
 * shake() sends ten accelerometer readings with the given sideways force.
 */
package net.bradelor.abacus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.bradelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class AbacusActTest {
	/**
	 * Built when the field is made but set up only in start(), once the accelerometer exists; kept
	 * for the lifecycle steps.
	 */
	private final ActivityController<AbacusAct> controller = Robolectric.buildActivity(AbacusAct.class);

	private AbacusAct start() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return controller.setup().get();
	}

	private static String readout(AbacusAct act, int column) {
		// Readout ids are taken as consecutive and descending: rod 1 uses value_01, and rod 2 the
		// id one below it.
		return ((TextView) act.findViewById(R.id.abacus_act_tv_value_01 - (column - 1))).getText().toString();
	}

	/** Drags the bead under (col from the right, row) by dy rows. */
	private static void drag(View beads, int col, float row, float dy) {
		// The view is split into 12 rod columns and 7.3 bead rows; rod col counted from the right
		// has its centre at 11.5 - col columns, so rod 0 is the rightmost.
		float bw = beads.getWidth() / 12f, bh = beads.getHeight() / 7.3f;
		float x = (11.5f - col) * bw, y = row * bh;
		long t = SystemClock.uptimeMillis();
		// Down, one move of dy rows and up, 10 ms apart.
		beads.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		beads.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy * bh, 0));
		beads.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy * bh, 0));
	}

	private static void shake(AbacusAct act, float x) {
		SensorManager sm = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Ten readings at timestamps 0 to 9, each with the same sideways force x and gravity on z.
		for (int i = 0; i < 10; i++)
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
					.setTimestamp(i).setValues(new float[] { x, 0, 9.8f }).build());
	}

	private static void setColumns(AbacusAct act) {
		View beads = act.findViewById(R.id.abacus_act_abacus_beads_view);
		drag(beads, 0, 3.5f, -1f); // rod 0: one lower bead up -> 1
		drag(beads, 1, 0.5f, 1f); // rod 1: upper bead down -> 5
		drag(beads, 2, 5.5f, -1f); // rod 2: three lower beads up -> 3
	}

	@Test
	public void movingBeadsSetsTheColumnReadouts() {
		AbacusAct act = start();
		setColumns(act);
		assertEquals("1", readout(act, 1));
		assertEquals("5", readout(act, 2));
		assertEquals("3", readout(act, 3));
		assertEquals("0", readout(act, 4));
		// an upper bead dragged the wrong way (up from rest) stays where it is
		drag(act.findViewById(R.id.abacus_act_abacus_beads_view), 4, 0.5f, -1f);
		assertEquals("0", readout(act, 5));
	}

	@Test
	public void resetByMenuButtonAndStrongShakeOnly() {
		// Shake reset is turned on before start so that the activity finds it on create.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("pref_abacus_shake_reset", true).commit();
		AbacusAct act = start();
		setColumns(act);
		// clickMenuItem goes through the activity's options-menu handler.
		shadowOf(act).clickMenuItem(R.id.abacus_act_btn_reset);
		assertEquals("0", readout(act, 3));

		setColumns(act);
		act.findViewById(R.id.abacus_act_btn_reset).performClick();
		assertEquals("0", readout(act, 2));

		setColumns(act);
		// A shake of 3 leaves rod 1 set, and one of 30 clears it.
		shake(act, 3f);
		assertEquals("1", readout(act, 1));
		shake(act, 30f);
		assertEquals("0", readout(act, 1));
	}

	@Test
	public void shakeDoesNothingWhenShakeResetIsOff() {
		AbacusAct act = start();
		setColumns(act);
		// Without the preference, even a strong shake leaves the readouts as they were.
		shake(act, 30f);
		assertEquals("5", readout(act, 2));
	}

	@Test
	public void setupScreenSettingsAreReadBack() {
		AbacusAct act = start();
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		shadowOf(act).clickMenuItem(R.id.abacus_setup);
		Intent next = shadowOf(act).getNextStartedActivity();
		AbacusSetupAct setup = Robolectric.buildActivity(AbacusSetupAct.class, next).setup().get();
		((CheckBoxPreference) setup.findPreference("pref_abacus_keep_screen_on")).setChecked(false);
		((CheckBoxPreference) setup.findPreference("pref_abacus_shake_reset")).setChecked(true);
		// Stopping and restarting the activity makes it read the changed settings.
		controller.pause().stop().restart().start().resume();
		assertFalse((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		setColumns(act);
		shake(act, 30f);
		assertEquals("0", readout(act, 2));
	}

	/** One event of a gesture whose fingers are at the given (x, y) points. */
	private static MotionEvent fingers(int action, float... xy) {
		// xy holds pairs, so there are n fingers, with pointer ids in the order given.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long t = SystemClock.uptimeMillis();
		// Down and event times are the same; meta state, button state, device, edge flags, source
		// and flags are zero, and x and y precision are 1.
		return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aSecondFingerMovesItsOwnBeadWhileTwoOthersRest() {
		AbacusAct act = start();
		View beads = act.findViewById(R.id.abacus_act_abacus_beads_view);
		float bw = beads.getWidth() / 12f, bh = beads.getHeight() / 7.3f;
		float x0 = 11.5f * bw, x1 = 10.5f * bw, x2 = 6.5f * bw; // rods 0, 1 and 5
		beads.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x0, 3.5f * bh));
		// The pointer index sits in the action's upper bits, so this marks the second finger as
		// the new one.
		beads.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				x0, 3.5f * bh, x1, 0.5f * bh));
		beads.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				x0, 3.5f * bh, x1, 0.5f * bh, x2, 5.5f * bh));
		// Only the second finger moves, one row down; the other two stay where they started.
		beads.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x0, 3.5f * bh, x1, 1.5f * bh, x2, 5.5f * bh));
		assertEquals("5", readout(act, 2)); // rod 1: upper bead down
	}
}
