/*
 * Robolectric tests drive MagnifierAct through a simulated back camera. start() clears the
 * CameraManager singleton and writes zoom and torch settings into camera 0. It then builds the
 * activity, fires its surface callbacks by hand and waits in settle() for the zoom thread. Each
 * test reads the live camera through camera(), feeds touches, keys and clicks, and checks the
 * camera's parameters or the views. The GreyFrames shadow turns a preview frame's brightness bytes
 * into a real JPEG, so a paused frame can be decoded and its pixels checked.
 */
package net.bradelor.magnifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.OutputStream;
import java.util.Arrays;

import net.bradelor.R;
import net.bradelor.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode makes Bitmap and JPEG work on real pixels, which the paused-frame test
 * reads back; the Config line installs GreyFrames for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MagnifierActTest.GreyFrames.class)
public class MagnifierActTest {
	/** Robolectric's YuvImage writes no JPEG, as a device's does: this one writes the frame's brightness. */
	@Implements(YuvImage.class)
	public static class GreyFrames {
		/**
		 * Robolectric injects the YuvImage being shadowed, so the replacement below can read its
		 * real size and data.
		 */
		@RealObject
		private YuvImage frame;

		/**
		 * The rect argument is ignored, so the whole frame is encoded, not just the requested
		 * region.
		 */
		@Implementation
		protected boolean compressToJpeg(Rect rect, int quality, OutputStream out) {
			int[] pixels = new int[frame.getWidth() * frame.getHeight()];
			// Only the first width times height bytes (the Y plane) are read, and each becomes a
			// grey pixel; the mask turns the signed byte into 0..255, so the byte written as
			// (byte) 200 (stored as -56) gives R = G = B = 200.
			for (int i = 0; i < pixels.length; i++)
				pixels[i] = Color.rgb(frame.getYuvData()[i] & 0xff, frame.getYuvData()[i] & 0xff, frame.getYuvData()[i] & 0xff);
			// JPEG is lossy, which is why the paused-frame test compares the decoded red value to
			// 200 with a tolerance of 2.
			return Bitmap.createBitmap(pixels, frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
	}

	/**
	 * Kept so a test can run the same activity through pause, stop, restart or destroy; start()
	 * replaces both fields.
	 */
	private ActivityController<MagnifierAct> controller;
	private MagnifierAct act;

	/** Starts MagnifierAct on a back camera that zooms up to 30 and has a torch, and hands it its surface. */
	private void start() throws InterruptedException {
		ReflectionHelpers.setStaticField(CameraManager.class, "instance", null); // as in a new process
		// The settings are written on a camera opened and released here, and the tests expect the
		// activity's camera to report them: the bar's maximum of 30 and a visible bulb both depend
		// on this block.
		Camera camera = Camera.open(0);
		Camera.Parameters parameters = camera.getParameters();
		shadowOf(parameters).setSupportedFlashModes("off", "torch");
		parameters.set("zoom-supported", "true");
		// With a maximum of 30, a touch halfway along the zoom bar is expected to give 15 and one
		// at a fifth gives 6.
		parameters.set("max-zoom", 30);
		parameters.setZoom(0);
		camera.setParameters(parameters);
		camera.release();
		// setup() runs create, start and resume, but the SurfaceView gets no surface of its own,
		// so the preview waits for the callbacks fired below.
		controller = Robolectric.buildActivity(MagnifierAct.class).setup();
		act = controller.get();
		SurfaceView view = act.findViewById(R.id.magnifier_act_preview_view);
		// Every callback registered on the fake holder is told the surface exists and then that it
		// changed to 1 by 1, the order a real surface would report.
		for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(view.getHolder());
			callback.surfaceChanged(view.getHolder(), 0, 1, 1);
		}
		settle();
	}

	/** Lets the thread that each resume starts hand the saved zoom to the camera (after 10 ms). */
	private static void settle() throws InterruptedException {
		// The 100 ms real sleep leaves a wide margin over the thread's 10 ms delay, and idling the
		// main looper then runs whatever that thread posted back.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Camera camera() {
		// Read fresh on each call, because every start() replaces the manager and with it the
		// camera.
		return CameraManager.getInstance().camera;
	}

	private SeekBar zoomBar() {
		return act.findViewById(R.id.magnifier_act_sbar_zoom_control);
	}

	/** A two-finger move with the fingers the given distance apart. */
	private void pinch(int distance) {
		// A new PointerProperties has id 0, so only the second finger needs its id set to 1.
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		// Both fingers share x = 100 and sit at y = 50 and y = 50 + distance, so their gap equals
		// the argument.
		coords[0].x = coords[1].x = 100;
		coords[0].y = 50;
		coords[1].y = 50 + distance;
		long t = SystemClock.uptimeMillis();
		// A bare two-pointer MOVE with no DOWN before it; the activity has to compare the gap with
		// that of the previous move, which is why the first pinch in a test only sets a baseline.
		act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 10 ms apart make a tap; idling afterwards runs any click
		// work the activity posted.
		act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ends the focus in progress, so that the next request reaches the camera. */
	private static void focusDone() {
		// Reporting success clears the shadow's pending-focus flag, and the assertion checks this
		// so a later hasRequestedAutoFocus() reflects only new requests.
		shadowOf(camera()).invokeAutoFocusCallback(true, camera());
		assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
	}

	@Test
	public void previewShowsAndBarOrPinchZoomsAndTheBarsZoomIsKept() throws InterruptedException {
		// The first half checks zoom from the bar and from a pinch, and the second restarts the
		// activity to see which zoom comes back.
		start();
		assertTrue(shadowOf(camera()).isPreviewing());
		assertEquals(30, zoomBar().getMax());
		// One right-arrow key press moves the bar up by its key increment, and the camera's zoom
		// must follow the bar's progress.
		zoomBar().onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		int barZoom = zoomBar().getProgress();
		assertTrue(barZoom > 0);
		assertEquals(barZoom, camera().getParameters().getZoom());

		// Gaps of 100 then 300 are a spread, so zoom rises above the bar's value and the bar
		// follows; 200 is narrower than 300, so zoom falls.
		pinch(100);
		pinch(300); // spread: zoom in
		int pinched = camera().getParameters().getZoom();
		assertTrue(pinched > barZoom);
		assertEquals(pinched, zoomBar().getProgress());
		pinch(200); // closer: back out
		assertTrue(camera().getParameters().getZoom() < pinched);

		// After a full teardown and a new start, the expected zoom is the bar's value, not what
		// the last pinch left, so the pinch's zoom is not the one kept.
		controller.pause().stop().destroy();
		start();
		assertEquals(barZoom, camera().getParameters().getZoom());
		assertEquals(barZoom, zoomBar().getProgress());
	}

	/** A finger put down and lifted on the zoom bar, the given fraction of the way along its track. */
	private void touchZoomBar(float fraction) {
		// The x coordinate is the bar's window left plus its left padding plus the fraction of the
		// track between the paddings; y is the bar's vertical middle.
		SeekBar bar = zoomBar();
		int[] at = new int[2];
		bar.getLocationInWindow(at);
		tap(at[0] + bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()),
				at[1] + bar.getHeight() / 2f);
	}

	@Test
	public void aTouchAlongTheZoomBarSetsTheZoomThere() throws InterruptedException {
		start();
		touchZoomBar(0.5f);
		// 0.5 of a 30-step track is 15 and 0.2 is 6, so both taps land exactly on a step.
		assertEquals(15, camera().getParameters().getZoom());
		touchZoomBar(0.2f);
		assertEquals(6, camera().getParameters().getZoom());
	}

	@Test
	public void aTapOrTheFocusButtonBeforeThePreviewStartsIsLeftAlone() {
		// Surface callbacks are not fired here, so tapping and pressing focus happen before any
		// preview, and the activity must not finish.
		ReflectionHelpers.setStaticField(CameraManager.class, "instance", null);
		act = Robolectric.buildActivity(MagnifierAct.class).setup().get(); // its surface is not there yet
		tap(100, 100);
		act.findViewById(R.id.magnifier_act_btn_auto_focus).performClick();
		assertFalse(act.isFinishing());
	}

	@Test
	public void tapOrFocusButtonFocusesAndBulbSwitchesTheTorch() throws InterruptedException {
		start();
		// start() leaves a focus pending, so it is ended first or the tap's request could not be
		// told apart from it.
		focusDone();
		tap(100, 100);
		assertTrue(shadowOf(camera()).hasRequestedAutoFocus());
		focusDone();
		act.findViewById(R.id.magnifier_act_btn_auto_focus).performClick();
		// The focus button's request is checked only after the main looper has run any work the
		// click posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(camera()).hasRequestedAutoFocus());

		ImageButton bulb = act.findViewById(R.id.magnifier_act_btn_flash);
		assertEquals(View.VISIBLE, bulb.getVisibility());
		// Each click flips the flash mode between torch and off and swaps the bulb drawable to
		// match.
		bulb.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		assertEquals(R.drawable.light_bulb_on, shadowOf(bulb.getDrawable()).getCreatedFromResId());
		bulb.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
		assertEquals(R.drawable.light_bulb, shadowOf(bulb.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pauseFreezesTheFrameAndPlayResumesThePreview() throws InterruptedException {
		start();
		ImageButton pause = act.findViewById(R.id.magnifier_act_btn_pause);
		ImageView capture = act.findViewById(R.id.magnifier_act_iv_capture);
		// After pause is pressed, one preview frame is delivered and is expected to stay on screen
		// as a still image.
		pause.performClick();
		Camera.Size size = camera().getParameters().getPreviewSize();
		// An NV21 frame takes width times height brightness bytes plus half that again for colour,
		// hence 3/2; filling all of it with 200 gives a flat grey through GreyFrames.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(data, (byte) 200);
		shadowOf(camera()).invokePreviewCallback(data);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, capture.getVisibility());
		Bitmap frame = ((BitmapDrawable) capture.getDrawable()).getBitmap();
		// The still's width equals the preview height, so the frame was turned a quarter turn
		// before it was shown.
		assertEquals(size.height, frame.getWidth()); // turned upright
		assertEquals(200, Color.red(frame.getPixel(10, 10)), 2);
		assertEquals(R.drawable.play_mir, shadowOf(pause.getDrawable()).getCreatedFromResId());

		// A second click hides the still and puts the pause icon back.
		pause.performClick();
		assertEquals(View.GONE, capture.getVisibility());
		assertEquals(R.drawable.pause_mir, shadowOf(pause.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void setupAndHelpOpenAndSetupValuesTakeEffect() throws InterruptedException {
		start();
		// clickMenuItem takes a menu item id; 5 opens help, and the started intent is used to
		// build the help screen.
		shadowOf(act).clickMenuItem(5);
		MagnifierHelpAct help = Robolectric.buildActivity(MagnifierHelpAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		TextView title = help.findViewById(R.id.magnifier_help_tv_title_instruction);
		View text = help.findViewById(R.id.magnifier_help_tv_cont_instruction);
		// The title's "+ " prefix marks collapsed text; a click drops it and shows the text.
		assertEquals("+ How to use", title.getText().toString());
		assertEquals(View.GONE, text.getVisibility());
		title.performClick();
		assertEquals("How to use", title.getText().toString());
		assertEquals(View.VISIBLE, text.getVisibility());

		// Item id 0 opens setup; unchecking two preferences there must change the magnifier after
		// it comes back.
		shadowOf(act).clickMenuItem(0);
		Intent next = shadowOf(act).getNextStartedActivity();
		MagnifierSetupAct setup = Robolectric.buildActivity(MagnifierSetupAct.class, next).setup().get();
		((CheckBoxPreference) setup.findPreference("pref_magnifier_use_exflash")).setChecked(false);
		((CheckBoxPreference) setup.findPreference("pref_magnifier_touch_auto_focus")).setChecked(false);
		// A stop and restart, not a new activity, is enough for the settings to be read again;
		// settle() then waits for the resume's zoom thread.
		controller.pause().stop().restart().start().resume();
		settle();
		assertEquals(View.GONE, act.findViewById(R.id.magnifier_act_btn_flash).getVisibility());
		focusDone();
		tap(100, 100);
		// With touch focus switched off, the tap sends no focus request even though the camera is
		// idle.
		assertFalse(shadowOf(camera()).hasRequestedAutoFocus());
	}
}
