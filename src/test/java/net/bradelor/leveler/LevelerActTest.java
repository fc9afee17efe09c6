/*
 * Robolectric tests feed LevelerAct fake orientation events and read back the text that the level
 * view carries as its content description. They cover pitch and roll, calibration for the current
 * run and calibration saved from the menu, switching modes, pausing, and keeping the screen on
 * from setup. start() makes sure the shared sensor manager has an orientation sensor before it
 * sets up the activity, and tilt() sends five equal readings so that averaging does not blur the
 * expected values.
 */
package net.bradelor.leveler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.bradelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class LevelerActTest {
	/**
	 * Taken from the application, so it is the same manager the activity registers with and the
	 * one the test sends events through.
	 */
	private final SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

	private LevelerAct start() {
		// Adds the sensor only once, so a test that calls start again, as the calibration test
		// does, keeps the single default sensor.
		if (sm.getDefaultSensor(Sensor.TYPE_ORIENTATION) == null)
			shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		return Robolectric.setupActivity(LevelerAct.class);
	}

	/** Five equal readings, so the running mean is the reading itself. */
	private void tilt(float pitch, float roll) {
		Sensor orientation = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		// Events get timestamps 0 to 4; values are azimuth 0, then the pitch, then the roll.
		for (int i = 0; i < 5; i++)
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation)
					.setTimestamp(i).setValues(new float[] { 0, pitch, roll }).build());
	}

	/** Clicks the options menu item with the id, as the menu the activity builds holds it. */
	private static void menu(LevelerAct act, int id) {
		// Builds a RoboMenu and calls the activity's menu methods directly, so the tests can pick
		// items by ids 1 and 2 as the activity assigns them.
		RoboMenu menu = new RoboMenu(act);
		act.onCreateOptionsMenu(menu);
		act.onOptionsItemSelected(menu.findItem(id));
	}

	private static String reading(LevelerAct act) {
		return act.findViewById(R.id.levelView).getContentDescription().toString();
	}

	@Test
	public void tiltingShowsPitchAndRollAndFlatReadsZero() {
		LevelerAct act = start();
		tilt(10, -4);
		// Roll -4 reads as 4.0° and, below, 20 reads as -20.0°, so the displayed roll is the
		// negated input.
		assertEquals("Pitch 10.0°, roll 4.0°", reading(act));
		tilt(0, 0);
		assertEquals("Pitch 0.0°, roll 0.0°", reading(act));
	}

	@Test
	public void calibrateZeroesForNowAndTheMenuSavesItForNextTime() {
		LevelerAct act = start();
		tilt(3, 2);
		// The tolerance button opens the calibration dialog; accepting it makes the current (3, 2)
		// the zero for this run.
		act.findViewById(R.id.ib_leveler_act_tolerance).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.acceptButtoncali).performClick();
		tilt(3, 2);
		assertEquals("Pitch 0.0°, roll 0.0°", reading(act));
		tilt(5, 2);
		// After calibration, pitch 5 shows 5 - 3 = 2 and roll 2 shows 2 - 2 = 0.
		assertEquals("Pitch 2.0°, roll 0.0°", reading(act));

		// Item 2 asks to save a calibration; after the positive button and an idle for the write,
		// the stored pitch is 5, the last raw pitch sent, and a new activity shows that tilt as
		// zero.
		menu(act, 2);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5f, PreferenceManager.getDefaultSharedPreferences(act).getFloat("pref_leveler_cali_pitch", 0), 0.001f);

		LevelerAct next = start();
		tilt(5, 2);
		assertEquals("Pitch 0.0°, roll 0.0°", reading(next));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void modeListSwitchesModesAndPauseFreezesTheReading() {
		LevelerAct act = start();
		View level = act.findViewById(R.id.levelView);
		assertEquals(Color.rgb(200, 230, 120), leftTube(level));
		// Item 1 opens the mode list; picking entry 1 changes what the left tube shows and stores
		// mode 1.
		menu(act, 1);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertNotEquals(Color.rgb(200, 230, 120), leftTube(level));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(act).getInt("pref_leveler_mode", 0));

		tilt(7, 0);
		// While paused, the 20° readings are ignored and the 7° reading stays shown; a second
		// click resumes updates.
		act.findViewById(R.id.ib_leveler_act_pause).performClick();
		tilt(20, 20);
		assertEquals("Pitch 7.0°, roll 0.0°", reading(act));
		act.findViewById(R.id.ib_leveler_act_pause).performClick();
		tilt(20, 20);
		assertEquals("Pitch 20.0°, roll -20.0°", reading(act));
	}

	/** The colour halfway up where mode 0 draws the pitch tube, above its level bubble. */
	private static int leftTube(View level) {
		// For a 320 x 480 view: tube = 40, radius = min(200, 360) / 2 = 100, so the pixel read is
		// (20, (480 - 80) / 2 - 50) = (20, 150).
		int w = level.getWidth(), h = level.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		level.draw(new Canvas(bitmap));
		float tube = Math.min(w, h) / 8f, radius = Math.min(w - tube * 3, h - tube * 3) / 2;
		return bitmap.getPixel((int) (tube / 2), (int) ((h - tube * 2) / 2 - radius / 2));
	}

	@Test
	public void setupFromTheMenuKeepsTheScreenOn() {
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		LevelerAct act = start();
		assertEquals(0, act.getWindow().getAttributes().flags & keepOn);
		act.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Menu.NONE, 0); // the setup item has no id
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(LevelerSetupAct.class.getName(), next.getComponent().getClassName());
		LevelerSetupAct setup = Robolectric.buildActivity(LevelerSetupAct.class, next).setup().get();
		((CheckBoxPreference) setup.findPreference("pref_leveler_keep_screen_on")).setChecked(true);
		// A new activity reads the preference at start and sets FLAG_KEEP_SCREEN_ON.
		assertEquals(keepOn, start().getWindow().getAttributes().flags & keepOn);
	}
}
