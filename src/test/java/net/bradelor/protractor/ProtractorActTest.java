/*
 * Robolectric tests cover ProtractorAct's line mode, its settings screen, plumb mode driven by the
 * accelerometer, the flash toggle, and a camera that fails to open. Each test registers an
 * accelerometer before building the activity. Drags and taps go to the ProtractorView at
 * coordinates worked out from its size on the 320x470 display. drawn() renders the view onto a
 * shadow canvas and returns every string it drew, which is how each angle reading is checked.
 * Camera behaviour starts only once the test invokes the preview's surface callbacks itself.
 */
package net.bradelor.protractor;

import static net.bradelor.ViewFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.bradelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProtractorActTest {
	/** A device whose camera can't be opened. */
	@Implements(Camera.class)
	public static class NoCamera extends ShadowCamera {
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	private ActivityController<ProtractorAct> controller;
	// the view's geometry, from the 320x470 display
	private final int centerX = (320 - 40) / 2, centerY = (470 - 40) / 16, viewWidth = 280, viewHeight = 430;

	private ProtractorAct start() {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is added before setup, so it exists when the activity creates and resumes.
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		controller = Robolectric.buildActivity(ProtractorAct.class).setup();
		return controller.get();
	}

	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same, with meta state 0; events go through
		// dispatchTouchEvent, as a real touch would.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Drags from a point on a line (angle a, radius r) to another angle. */
	private void drag(View view, double from, double to) {
		// A point at angle θ is (centerX − cos θ·r, centerY + sin θ·r), with r = 100√2 ≈ 141.4.
		// For θ = 90° that is (140, 26 + 141) = (140, 167). The down lands on the arm at `from`,
		// and the move and the up land at `to`.
		double r = 100 * Math.sqrt(2), a = Math.toRadians(from), b = Math.toRadians(to);
		float x = Math.round(centerX - Math.cos(b) * r), y = Math.round(centerY + Math.sin(b) * r);
		touch(view, MotionEvent.ACTION_DOWN, Math.round(centerX - Math.cos(a) * r), Math.round(centerY + Math.sin(a) * r));
		touch(view, MotionEvent.ACTION_MOVE, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private static List<String> drawn(View view) {
		// The bitmap only gives the canvas a size; the shadow canvas records each drawText call,
		// and those texts are what the loop collects.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++)
			texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
		return texts;
	}

	@Test
	public void lineModeDragsTheArmsAndShowsTheAngle() {
		ProtractorAct act = start();
		ProtractorView view = find(act.getWindow().getDecorView(), ProtractorView.class);
		// The default reading is 120°. The arm at 120° is dragged to 90° and the arm at 0° to 45°,
		// leaving 90 − 45 = 45° between them.
		assertTrue(drawn(view).toString(), drawn(view).contains("120°"));
		drag(view, 120, 90);
		drag(view, 0, 45);
		assertTrue(drawn(view).toString(), drawn(view).contains("45°"));
	}

	@Test
	public void settingsScreenChangesUnitAndDecimals() {
		ProtractorAct act = start();
		// Menu item 3 opens the settings screen.
		shadowOf(act).clickMenuItem(3);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(ProtractorPreferenceActivity.class.getName(), next.getComponent().getClassName());
		ProtractorPreferenceActivity settings = Robolectric.buildActivity(ProtractorPreferenceActivity.class, next).setup().get();
		ListPreference unit = (ListPreference) settings.findPreference("AngleUnitPref");
		unit.setValue("rad");
		((ListPreference) settings.findPreference("DecimalPointPref")).setValue("3");
		assertEquals("Radian", unit.getSummary().toString());
		// Pausing and resuming makes the protractor pick up the new preferences; 120° is 2π/3 ≈
		// 2.0944 rad, shown to three decimals as 2.094rad.
		controller.pause().resume();
		ProtractorView view = find(act.getWindow().getDecorView(), ProtractorView.class);
		assertTrue(drawn(view).toString(), drawn(view).contains("2.094rad"));
	}

	@Test
	public void plumbModeShowsTheTiltAndLockHoldsIt() {
		ProtractorAct act = start();
		act.findViewById(R.id.pro_mode_plumb).performClick();
		ProtractorView view = find(act.getWindow().getDecorView(), ProtractorView.class);
		SensorManager sm = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setTimestamp(1)
				.setValues(new float[] { 4.9f, 8.487f, 0 }).build()); // tilted 30 degrees
		assertTrue(drawn(view).toString(), drawn(view).contains("60°"));
		// the lock button, at the bottom right
		touch(view, MotionEvent.ACTION_DOWN, viewWidth - viewHeight / 10f, viewHeight - viewHeight / 10f);
		touch(view, MotionEvent.ACTION_UP, viewWidth - viewHeight / 10f, viewHeight - viewHeight / 10f);
		// An upright reading sent after the lock does not change the display: it still shows 60°
		// and adds "Locked".
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel).setTimestamp(2)
				.setValues(new float[] { 0, 9.8f, 0 }).build());
		List<String> texts = drawn(view);
		assertTrue(texts.toString(), texts.contains("60°") && texts.contains("Locked"));
	}

	private void surfaceCreated(ProtractorAct act) {
		CameraPreview preview = find(act.getWindow().getDecorView(), CameraPreview.class);
		SurfaceHolder holder = preview.getHolder();
		// A fake surface does not call its callbacks by itself, so surfaceCreated is invoked on
		// each callback by hand; that is when the camera is used.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
	}

	private void tapFlash(ProtractorAct act) {
		ProtractorView view = find(act.getWindow().getDecorView(), ProtractorView.class);
		// x = 430/60 + 43 ≈ 50.2 and y = 430 − 129 = 301, the point where the flash button is
		// tapped.
		float x = viewHeight / 60f + viewHeight / 10f, y = viewHeight - viewHeight * 3 / 10f;
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void flashButtonTogglesTheTorch() {
		// The device must report a camera flash before the activity starts.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		ProtractorAct act = start();
		surfaceCreated(act);
		tapFlash(act);
		assertTrue(act.flashEnabled);
		tapFlash(act);
		assertFalse(act.flashEnabled);
	}

	@Test
	@Config(shadows = NoCamera.class)
	public void withoutACameraTheScreenSaysSo() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		ProtractorAct act = start();
		surfaceCreated(act);
		// When the camera fails to open, a toast with fail_to_connect_to_camera appears, and later
		// flash taps leave flashEnabled false.
		assertEquals(act.getString(R.string.fail_to_connect_to_camera), ShadowToast.getTextOfLatestToast());
		tapFlash(act);
		assertFalse(act.flashEnabled);
	}
}
