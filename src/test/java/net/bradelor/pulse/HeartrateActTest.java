/*
 * Robolectric tests cover HeartrateAct, which reads a pulse from camera preview frames: a hint
 * when no finger is present, the progress ring, the live chart, the result dialog, the saved
 * record, and the history screen with its clear action. Before each test the device is given a
 * flash, the activity is started, and the preview's surface callbacks are invoked so the camera
 * opens and its preview size is known. feed() then builds solid-colour YUV frames, delivers them
 * through the camera shadow and moves the looper clock 33 ms per frame. The tests read the
 * activity's state through HeartrateAct's static fields.
 */
package net.bradelor.pulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.bradelor.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntUnaryOperator;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "net.bradelor.pulse") // its System.currentTimeMillis() follows the looper clock
public class HeartrateActTest {
	private ActivityController<HeartrateAct> controller;
	private HeartrateAct act;
	/**
	 * frames counts every frame fed so far, across calls, so a later feed continues the luma wave
	 * in phase.
	 */
	private int width, height, frames;

	/** A device with a camera flash; HeartrateAct started and handed its preview surface. */
	@Before
	public void start() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		controller = Robolectric.buildActivity(HeartrateAct.class).setup();
		act = controller.get();
		SurfaceView surface = (SurfaceView) act.findViewById(R.id.preview);
		SurfaceHolder holder = surface.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			// surfaceChanged follows surfaceCreated on each callback, with a 320x240 surface.
			callback.surfaceChanged(holder, 0, 320, 240);
		}
		// The preview size is read back from the opened camera, so feed() builds frames of the
		// size the activity expects.
		Camera.Size size = HeartrateAct.camera.getParameters().getPreviewSize();
		width = size.width;
		height = size.height;
	}

	@After
	public void finish() {
		// Each test takes its activity through pause, stop and destroy.
		controller.pause().stop().destroy();
	}

	/** Feeds frames 1/30 s apart for the given time, each of one colour: luma y, red-difference v. */
	private void feed(double seconds, IntUnaryOperator luma, int v) {
		// A 4:2:0 frame has w·h luma bytes and then w·h/2 chroma bytes; for a 4×2 frame that is 8
		// + 4 = 12.
		byte[] frame = new byte[width * height * 3 / 2];
		// seconds·30 frames are fed, but the loop stops early once HeartrateAct.camera is null.
		for (int n = 0; n < seconds * 30 && HeartrateAct.camera != null; n++, frames++) {
			Arrays.fill(frame, 0, width * height, (byte) luma.applyAsInt(frames));
			// The chroma bytes are interleaved: each V byte takes v, and the U byte after it takes
			// the neutral 128.
			for (int i = width * height; i < frame.length; i += 2) {
				frame[i] = (byte) v;
				frame[i + 1] = (byte) 128;
			}
			// The next frame time is taken before the callback, so time the callback moves the
			// clock counts toward the 33 ms; max(0, …) covers a callback that has already gone
			// past it.
			long next = SystemClock.uptimeMillis() + 33;
			shadowOf(HeartrateAct.camera).invokePreviewCallback(frame);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
		}
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aPulsingFingerFillsTheRingDrawsTheChartAndSavesItsRate() {
		// 72 beats a minute: the red average swings 201..224 with a period of 25 frames
		IntUnaryOperator pulse = n -> 100 + (int) Math.round(10 * Math.sin(2 * Math.PI * n / 25));
		feed(4, pulse, 200);
		assertTrue(HeartrateAct.progressBar.getProgress() > 0);
		GraphicalView chart = (GraphicalView) HeartrateAct.graphLayout.getChildAt(0);
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		int red = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
		assertTrue(red > bitmap.getWidth()); // the trace, 3 px wide

		feed(30, pulse, 200);
		// After 34 s of pulsing frames the ring is full and the result dialog shows a rate between
		// 66 and 78.
		assertEquals(100, HeartrateAct.progressBar.getProgress());
		assertTrue(message(), message().matches("Your Heart rate is (6[6-9]|7[0-8]) BPM \\(Status: Average\\).*"));
		List<PulseRecord> saved = new PulseDatabase(act).loadRecords();
		assertEquals(1, saved.size());
		// The one saved record holds the same rate the activity computed.
		assertEquals(String.valueOf(act.heartRate), saved.get(0).getBmpValue());
	}

	@Test
	public void withoutAFingerItHintsAndWithoutAPulseItFails() {
		// Frames with luma 16 and neutral chroma show the finger hint, leave the ring empty and
		// open no dialog.
		feed(4, n -> 16, 128); // dark
		assertEquals("Place your finger on camera lens", HeartrateAct.counterText.getText().toString());
		assertEquals(0, HeartrateAct.progressBar.getProgress());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// Red frames with no variation in luma end in the error message and save nothing.
		feed(30, n -> 100, 200); // red but steady
		assertEquals("Measurement Error! Try Again ", message());
		assertTrue(new PulseDatabase(act).loadRecords().isEmpty());
	}

	@Test
	public void historyListsSavedResultsAndClearEmptiesIt() {
		// Records are inserted straight into the activity's database, with no measurement taken.
		HeartrateAct.database.insertRecord("72", "Average", "01/02/2026  10:00:00");
		HeartrateAct.database.insertRecord("55", "Above Average", "02/02/2026  10:00:00");
		shadowOf(act).clickMenuItem(R.id.menu_pro);
		PulseHistoryActivity history = Robolectric.buildActivity(PulseHistoryActivity.class,
				shadowOf(act).getNextStartedActivity()).setup().get();
		ListView list = (ListView) history.findViewById(R.id.list);
		// populateItems lays out the list's rows, so getChildAt can return them.
		shadowOf(list).populateItems();
		assertEquals(2, list.getCount());
		assertEquals("55", ((TextView) list.getChildAt(0).findViewById(R.id.bpmvalue)).getText().toString()); // newest first

		shadowOf(history).clickMenuItem(R.id.cardio_clr);
		// Clearing asks for confirmation; once it is confirmed the list is hidden, the no-history
		// text is shown and the database is empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, history.findViewById(R.id.noHistoryTv).getVisibility());
		assertTrue(new PulseDatabase(act).loadRecords().isEmpty());
	}
}
