/*
 * Tests the ruler screen: the drawn scale and cursor, the unit switch, calibration of the scale,
 * share and help. The ruler draws on its own thread, so frame swaps in a surface holder that draws
 * into a bitmap and counts posted frames with a latch, and waits until a frame that began after
 * the test's action has been posted. Unit mode, touch handling, the thread and the pixel scales
 * are static on the activity and ruler classes, so each test resets them first and reads them
 * through the classes.
 */
package net.bradelor.measure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.bradelor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RulerActTest {
	private ActivityController<RulerAct> controller;
	/**
	 * Counted down on the drawing thread and replaced on the test thread while that thread runs,
	 * so it is volatile and each write is seen across threads.
	 */
	private volatile CountDownLatch posted;

	/**
	 * Static state can keep values set by an earlier test, so it is put back to inch mode 0 with
	 * touch on.
	 */
	@Before
	public void newProcess() {
		RulerAct.unitMode = 0;
		ScRuler.touchEnabled = true;
	}

	private RulerAct start() {
		controller = Robolectric.buildActivity(RulerAct.class).setup();
		return controller.get();
	}

	/**
	 * Gives the ruler the surface a device would create and lets its drawing thread post frames;
	 * runs then, waits for a frame begun after it, stops the activity (which ends the loop) and
	 * returns the last frame.
	 */
	private Bitmap frame(RulerAct act, Runnable then) throws Exception {
		ScRuler ruler = act.findViewById(R.id.scbase);
		// Sized to the activity's screen size in pixels, so every drawn column and row lands in
		// the bitmap.
		Bitmap bitmap = Bitmap.createBitmap((int) RulerAct.widthPx, (int) RulerAct.heightPx, Bitmap.Config.ARGB_8888);
		ShadowSurfaceView.FakeSurfaceHolder surface = new ShadowSurfaceView.FakeSurfaceHolder() {
			// Every frame draws onto the same bitmap, which afterwards holds the last frame drawn.
			@Override public Canvas lockCanvas() { return new Canvas(bitmap); }
			@Override public void unlockCanvasAndPost(Canvas canvas) { posted.countDown(); }
		};
		// The ruler's own holder field is replaced, so its thread locks and posts through the fake
		// surface.
		ReflectionHelpers.setField(ruler, "holder", surface);
		posted = new CountDownLatch(1);
		ruler.surfaceCreated(surface);
		// The first post shows the drawing loop is running before the action is taken.
		assertTrue(posted.await(10, TimeUnit.SECONDS));
		then.run();
		// Two posts are needed: the first may be a frame that was already being drawn when then
		// ran, and only the second surely began after it.
		posted = new CountDownLatch(2);
		assertTrue(posted.await(10, TimeUnit.SECONDS));
		controller.pause().stop();
		// Waiting for the thread to end means no frame is drawn into the bitmap while the asserts
		// read it.
		ScRuler.drawThread.join();
		return bitmap;
	}

	private static boolean dark(Bitmap frame, double x, int y) {
		int c = frame.getPixel((int) x, y);
		// A sum of channels under 300 counts as dark: black sums to 0, white to 765.
		return Color.red(c) + Color.green(c) + Color.blue(c) < 300;
	}

	private static boolean red(Bitmap frame, int x) {
		// The cursor is looked for on row 400 as a strong red with little green.
		int c = frame.getPixel(x, 400);
		return Color.red(c) > 200 && Color.green(c) < 80;
	}

	private static void touch(View ruler, float x) {
		// A single finger down at x, on row 200.
		ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 200, 0));
	}

	/** Row 30 crosses only the half and whole ticks (40 and 60 px long), above the labels. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawsTheScaleInTheChosenUnitAndTheButtonSwitchesIt() throws Exception {
		Bitmap metric = frame(start(), () -> {});
		// 5 mm is a half-centimetre tick, long enough to reach row 30; 5 inches is 127 mm, not a
		// multiple of 5 mm, so its tick is shorter.
		assertTrue(dark(metric, 5 * RulerAct.pixelsPerMm, 30));
		assertFalse(dark(metric, 5 * RulerAct.pixelsPerInch, 30));

		RulerAct act = start();
		Button unit = act.findViewById(R.id.ruler_cn);
		// A new activity is started because frame stopped the last one; the click switches units
		// while its loop runs.
		Bitmap inch = frame(act, unit::performClick);
		// In inches the roles swap: 5 inches is a whole tick, and 5 mm, about 0.2 inch, is no half
		// or whole tick.
		assertTrue(dark(inch, 5 * RulerAct.pixelsPerInch, 30));
		assertFalse(dark(inch, 5 * RulerAct.pixelsPerMm, 30));
		// The button names the unit it switches to, not the unit shown.
		assertEquals("Centimeters", unit.getText().toString());
		unit.performClick();
		assertEquals(0, RulerAct.unitMode);
		assertEquals("Inches", unit.getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void touchMovesTheCursorExceptWhileCalibrating() throws Exception {
		RulerAct act = start();
		Bitmap moved = frame(act, () -> touch(act.findViewById(R.id.scbase), 100));
		// The touch moved the cursor to x 100, away from x 160, where it starts.
		assertTrue(red(moved, 100));
		assertFalse(red(moved, 160));

		RulerAct calibrating = start();
		Bitmap kept = frame(calibrating, () -> {
			calibrating.findViewById(R.id.ruler_more).performClick();
			// Calibration is opened before the touch, so the touch is ignored and the cursor stays
			// at 160.
			touch(calibrating.findViewById(R.id.scbase), 100);
		});
		assertFalse(red(kept, 100));
		assertTrue(red(kept, 160));
	}

	@Test
	public void calibrationStepsSavesCancelsAndResetsTheScale() {
		RulerAct act = start();
		View control = act.findViewById(R.id.distance_control);
		TextView size = act.findViewById(R.id.tv_size);
		double unscaled = RulerAct.pixelsPerMm;
		act.findViewById(R.id.ruler_more).performClick();
		assertEquals(View.VISIBLE, control.getVisibility());
		act.findViewById(R.id.right_arrow).performClick();
		act.findViewById(R.id.right_arrow).performClick();
		// Each arrow step is 0.01, shown with two decimals, and pixelsPerMm scales with it.
		assertEquals("1.02", size.getText().toString());
		assertEquals(unscaled * 1.02, RulerAct.pixelsPerMm, 1e-9);
		act.findViewById(R.id.ok_save).performClick();
		assertEquals(View.GONE, control.getVisibility());

		act = start();
		// The saved scale is back in a new activity.
		assertEquals(1.02, RulerAct.scale, 1e-9);
		act.findViewById(R.id.ruler_more).performClick();
		act.findViewById(R.id.left_arrow).performClick();
		assertEquals(1.01, RulerAct.scale, 1e-9);
		((ViewGroup) act.findViewById(R.id.distance_control)).getChildAt(5).performClick(); // cancel
		// Cancel restores the scale from before the step, not the starting value of 1.
		assertEquals(1.02, RulerAct.scale, 1e-9);

		act.findViewById(R.id.rule_reset).performClick();
		assertEquals("1.00", ((TextView) act.findViewById(R.id.tv_size)).getText().toString());
		// Sixty steps from 1.00 would reach 1.60 if unbounded; the expected 1.50 shows the scale
		// stops there.
		for (int i = 0; i < 60; i++)
			act.findViewById(R.id.right_arrow).performClick();
		assertEquals("1.50", ((TextView) act.findViewById(R.id.tv_size)).getText().toString());
	}

	@Test
	public void shareSendsTheShareText() {
		RulerAct act = start();
		((ViewGroup) act.findViewById(R.id.ruler_menu)).getChildAt(2).performClick(); // share
		Intent chooser = shadowOf(act).getNextStartedActivity();
		// The chooser wraps the send intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the body string followed at once by the package-name string.
		assertEquals(act.getString(R.string.body) + act.getString(R.string.app_pkg_name),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void helpSectionsStartCollapsedAndEachTitleTogglesItsSection() {
		MeasureHelpAct help = Robolectric.setupActivity(MeasureHelpAct.class);
		int[][] sections = { { R.id.measure_help_tv_title_point, R.id.measure_help_tv_cont_point },
				{ R.id.measure_help_tv_title_instruction, R.id.measure_help_ll_cont_instruction },
				{ R.id.measure_help_tv_title_reference, R.id.measure_help_tv_cont_reference },
				{ R.id.measure_help_tv_title_ver, R.id.measure_help_tv_cont_ver } };
		for (int[] section : sections) {
			TextView title = help.findViewById(section[0]);
			View content = help.findViewById(section[1]);
			// A collapsed title starts with "+ ", and its content is hidden.
			assertTrue(title.getText().toString().startsWith("+ "));
			assertEquals(View.GONE, content.getVisibility());
			title.performClick();
			assertFalse(title.getText().toString().startsWith("+ "));
			assertEquals(View.VISIBLE, content.getVisibility());
			title.performClick();
			assertEquals(View.GONE, content.getVisibility());
		}
		assertTrue(((TextView) help.findViewById(R.id.measure_help_tv_cont_ruler)).getText().toString().startsWith("Ruler: "));
	}

	@Test
	public void helpButtonOpensTheMeasuringHelp() {
		RulerAct act = start();
		((ViewGroup) act.findViewById(R.id.ruler_menu)).getChildAt(3).performClick(); // help
		assertEquals(MeasureHelpAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
