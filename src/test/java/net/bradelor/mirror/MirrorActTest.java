/*
 * Robolectric tests drive MirrorAct on a simulated front camera with its sensor turned 270
 * degrees. Before each test the camera info and zoom settings are registered and LocalService is
 * made bindable. The activity is then built and its preview's surface callbacks are fired by hand,
 * and each test is torn down afterwards. Tests check the overlay by rendering it to a bitmap with
 * pixel(), drive it with multi-finger events from touch(), and read the camera's orientation, zoom
 * and preview state. Menu items open the setup and help screens, whose settings are checked on the
 * mirror afterwards.
 */
package net.bradelor.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import net.bradelor.LocalService;
import net.bradelor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode makes the overlay render real pixels into the bitmap that pixel() samples.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorActTest {
	private ActivityController<MirrorAct> controller;
	private MirrorAct act;
	/**
	 * Kept as a field so a test can reset the orientation, which the shadow overwrites whenever a
	 * display orientation is set.
	 */
	private final Camera.CameraInfo info = new Camera.CameraInfo();

	/** A front camera (sensor turned 270 degrees) with zoom up to 30, and the bound service; then MirrorAct with its surface. */
	@Before
	public void start() {
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		info.orientation = 270;
		ShadowCamera.addCameraInfo(0, info);
		Camera camera = Camera.open(0);
		// The seek bar test expects a maximum zoom of 30 from these two settings.
		camera.getParameters().set("zoom-supported", "true");
		camera.getParameters().set("max-zoom", "30");
		camera.release();
		Application app = RuntimeEnvironment.getApplication();
		// Binding to LocalService returns the binder of a service set up here, so the activity's
		// bindService call connects within the test.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalService.class),
				Robolectric.setupService(LocalService.class).onBind(null));
		controller = Robolectric.buildActivity(MirrorAct.class).setup();
		act = controller.get();
		// The preview is expected to be a ViewGroup with the SurfaceView as its first child; the
		// casts fail otherwise.
		SurfaceView surface = (SurfaceView) ((ViewGroup) act.preview).getChildAt(0);
		SurfaceHolder holder = surface.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 1, 1);
		}
	}

	@After
	public void finish() {
		controller.pause().stop().destroy();
	}

	private int pixel(int x, int y) {
		// A fresh bitmap the overlay's size is drawn into, so the sample shows what the overlay
		// paints; alpha 0 means see-through and WHITE means lit.
		Bitmap bitmap = Bitmap.createBitmap(act.overlay.getWidth(), act.overlay.getHeight(), Bitmap.Config.ARGB_8888);
		act.overlay.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	/** A touch event with one pointer per (x, y) pair, ids 0, 1, ... */
	private void touch(int action, float... xy) {
		// Values are paired as x, y, so the pointer count is half the argument count; an odd last
		// value is ignored.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time and event time are both 0, and the event goes straight to the overlay rather
		// than through the activity.
		act.overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void frontPreviewIsMirroredAndTheLightLeavesAWindowToDragAndResize() {
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// For a front camera at 270 degrees on an unrotated display, 360 − 270 gives the expected
		// 90.
		assertEquals(90, shadowOf(act.camera).getDisplayOrientation()); // 270 turned back, mirrored
		assertTrue(shadowOf(act.camera).isPreviewing());
		assertEquals(0, Color.alpha(pixel(10, 10))); // no light: see-through

		act.findViewById(R.id.buttonLight).performClick();
		assertEquals(Color.WHITE, pixel(10, 10));
		assertEquals(0, Color.alpha(pixel(160, 170))); // the window: 45..275 x 40..305
		// A one-finger drag starting inside the window moves it by (40, 60), so 45..275 by 40..305
		// becomes 85..315 by 100..365.
		touch(MotionEvent.ACTION_DOWN, 160, 170);
		touch(MotionEvent.ACTION_MOVE, 200, 230); // moved by (40, 60)
		touch(MotionEvent.ACTION_UP, 200, 230);
		// (60, 80) now lies left of and above the moved window, so it is lit, while (300, 350) has
		// come inside it.
		assertEquals(Color.WHITE, pixel(60, 80));
		assertEquals(0, Color.alpha(pixel(300, 350)));
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// POINTER_DOWN with index 1 shifted into the action means a second finger lands at (200,
		// 250) while the first stays at (100, 100).
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 250);
		// The fingers move to (150, 120) and (60, 300), so the window becomes x 60..150 by y
		// 120..300. (100, 200) is inside it, (160, 200) is right of x = 150 and (100, 110) is
		// above y = 120.
		touch(MotionEvent.ACTION_MOVE, 150, 120, 60, 300); // the window spans the two fingers
		assertEquals(0, Color.alpha(pixel(100, 200)));
		assertEquals(Color.WHITE, pixel(160, 200));
		assertEquals(Color.WHITE, pixel(100, 110));

		// Switching the light off clears the whole overlay again.
		act.findViewById(R.id.buttonLight).performClick();
		assertEquals(0, Color.alpha(pixel(10, 10)));
	}

	@Test
	public void aCancelledPinchLeavesTheNextDragWorking() {
		// The light is needed for the window to exist; the pinch starts but is cancelled before
		// any move.
		act.findViewById(R.id.buttonLight).performClick();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 250);
		touch(MotionEvent.ACTION_CANCEL, 100, 100, 200, 250);
		// The window was never resized, so dragging it by (40, 60) from its first place brings
		// (300, 350) inside it, as in the first test.
		touch(MotionEvent.ACTION_DOWN, 160, 170);
		touch(MotionEvent.ACTION_MOVE, 200, 230); // one finger drags the window by (40, 60)
		assertEquals(0, Color.alpha(pixel(300, 350)));
	}

	@Test
	public void pauseFreezesTheMirroredFrameAndPlayResumes() {
		ImageButton button = (ImageButton) act.findViewById(R.id.buttonPausePlay);
		// In paused mode the next preview frame becomes the overlay's background instead of
		// passing through.
		button.performClick();
		assertEquals(R.drawable.play_mir, shadowOf(button.getDrawable()).getCreatedFromResId());
		// This assumes the default preview size of 640 by 480. Chroma bytes of 128 carry no
		// colour, and each row's first 320 brightness bytes are 100 while the rest stay 0.
		byte[] frame = new byte[640 * 480 * 3 / 2]; // left half of the sensor image light, right half dark
		java.util.Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		for (int y = 0; y < 480; y++)
			java.util.Arrays.fill(frame, y * 640, y * 640 + 320, (byte) 100);
		shadowOf(act.camera).invokePreviewCallback(frame);
		// The frozen frame is expected to be a bitmap drawable set as the overlay layout's
		// background.
		Bitmap frozen = ((BitmapDrawable) act.overlayLayout.getBackground()).getBitmap();
		// Turned a quarter clockwise after the flip, the sensor's left half comes to the bottom.
		assertTrue(Color.red(frozen.getPixel(160, 350)) > 80);
		assertTrue(Color.red(frozen.getPixel(160, 50)) < 10);

		// Play puts back the pause icon, a transparent colour background and a running preview.
		button.performClick();
		assertEquals(R.drawable.pause_mir, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) act.overlayLayout.getBackground()).getColor());
		assertTrue(shadowOf(act.camera).isPreviewing());
	}

	@Test
	public void seekBarZoomsAndBrightnessIsFull() {
		assertEquals(30, act.zoomSeekBar.getMax());
		// The camera's zoom follows the bar's progress one for one, so 12 on the bar is zoom 12.
		act.zoomSeekBar.setProgress(12);
		assertEquals(12, act.camera.getParameters().getZoom());
		// A window brightness of 1 is full brightness for the screen.
		assertEquals(1f, act.getWindow().getAttributes().screenBrightness, 0);
	}

	@Test
	public void setupRotationAndLandscapeTakeEffectAndHelpOpens() {
		// The setup screen is opened through the options menu and built from the intent the
		// activity started.
		shadowOf(act).getOptionsMenu().performIdentifierAction(R.id.mirror_setup, 0);
		MirrorSetupAct setup = Robolectric.buildActivity(MirrorSetupAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		((ListPreference) setup.findPreference(act.getString(R.string.pref_mirror_rotation))).setValue("90");
		info.orientation = 270; // the shadow writes each display orientation into the camera info
		// Pause and resume apply the new rotation preference to the camera again.
		controller.pause().resume();
		assertEquals(180, shadowOf(act.camera).getDisplayOrientation()); // 90 more
		((CheckBoxPreference) setup.findPreference(act.getString(R.string.pref_mirror_landscape_mode))).setChecked(true);
		// Checking landscape changes the requested orientation at once, without another pause and
		// resume.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());

		shadowOf(act).getOptionsMenu().performIdentifierAction(R.id.mirror_help, 0);
		MirrorHelpAct help = Robolectric.buildActivity(MirrorHelpAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		TextView title = (TextView) help.findViewById(R.id.mirror_help_tv_title_reference);
		// The help title's "+ " prefix marks folded text, which a click opens.
		assertEquals("+ Reference", title.getText().toString());
		title.performClick();
		assertEquals(View.VISIBLE, help.findViewById(R.id.mirror_help_tv_cont_reference).getVisibility());
	}

	@Test
	public void backClosesANumberedDialogOnlyWhenItHasNoButton() {
		// showDialog is the managed-dialog call; ShadowDialog hands back the dialog it just
		// showed, so back can be tried on each.
		act.showDialog(20); // level calibration: a message and no button
		Dialog calibration = ShadowDialog.getLatestDialog();
		calibration.onBackPressed();
		assertFalse(calibration.isShowing());
		act.showDialog(3); // timer expired, closed by its OK
		Dialog expired = ShadowDialog.getLatestDialog();
		expired.onBackPressed();
		assertTrue(expired.isShowing());
	}
}
