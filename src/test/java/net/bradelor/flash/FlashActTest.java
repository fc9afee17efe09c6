/*
 * Robolectric tests drive FlashAct with touches, button clicks and a menu item, then check the
 * camera's flash mode, the window brightness, the latest toast and the colour the flash view
 * draws. Every test begins with start(), which fakes a back camera with the flash modes it is
 * given, builds the activity and calls the surface callbacks itself. It then runs 20 ms of
 * main-looper time so that the activity's delayed flash work has happened. The controller field
 * lets finish() take the activity down after each test, and downs makes back-to-back drags start
 * at different rows.
 */
package net.bradelor.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import net.bradelor.R;
import net.bradelor.camera.CameraManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlashActTest {
	private ActivityController<FlashAct> controller;
	/**
	 * Counts drags; its parity picks the start row, so drag 0 starts at y 100, drag 1 at y 300,
	 * drag 2 at y 100 again.
	 */
	private int downs;

	/** Starts FlashAct on a back camera with the given flash modes and hands it its surface. */
	private FlashAct start(String... flashModes) {
		// Clearing the static instance means no CameraManager from an earlier test carries over
		// into this one.
		ReflectionHelpers.setStaticField(CameraManager.class, "instance", null); // as in a new process
		Camera camera = Camera.open(0);
		// The tests rely on the modes set on camera 0 here being the ones the activity sees when
		// it opens that camera; releasing first leaves the camera free for it.
		shadowOf(camera.getParameters()).setSupportedFlashModes(flashModes);
		camera.release();
		controller = Robolectric.buildActivity(FlashAct.class).setup();
		FlashAct act = controller.get();
		SurfaceHolder holder = ((SurfaceView) act.findViewById(R.id.flash_act_preview_view)).getHolder();
		// The fake holder does not call its callbacks by itself, so each one is called here,
		// surfaceCreated before surfaceChanged as on a device, with a 1 x 1 size.
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) act.findViewById(R.id.flash_act_preview_view))
				.getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 1, 1);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the delayed flash state
		return act;
	}

	@After
	public void finish() {
		// Pauses, stops and destroys the activity so that no test leaves one running for the next.
		controller.pause().stop().destroy();
	}

	private static String flashMode() {
		// Reads the mode from the camera the manager holds, so the assertions see what the camera
		// was told and not what the activity's views show.
		return CameraManager.getInstance().camera.getParameters().getFlashMode();
	}

	/** A drag by (dx, dy); successive drags start 200 px apart, so that they are no double tap. */
	private void drag(FlashAct act, float dx, float dy) {
		float x = 40, y = 100 + 200 * (downs++ % 2);
		long t = SystemClock.uptimeMillis();
		// All three events share down time t; the move and the up end at the same point, so the
		// whole (dx, dy) counts as one drag.
		act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	private static int light(FlashAct act) {
		// Only pixel (0, 0) is drawn into the 1 x 1 bitmap, so the result is the view's colour at
		// its top-left corner, including any dimming for brightness.
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		act.findViewById(R.id.flashview).draw(new Canvas(bitmap));
		return bitmap.getPixel(0, 0);
	}

	@Test
	public void swipesCycleTheNineColoursAndDragsSetTheBrightness() {
		// A 100 px drag to the left steps forward through nine colours starting at white, and a
		// drag to the right steps back.
		FlashAct act = start("off", "torch");
		assertEquals(Color.WHITE, light(act));
		drag(act, -100, 0);
		assertEquals(Color.YELLOW, light(act));
		for (int i = 0; i < 8; i++)
			drag(act, -100, 0);
		assertEquals(Color.WHITE, light(act)); // around after the ninth
		drag(act, 100, 0);
		assertEquals(Color.GREEN, light(act)); // back to the ninth
		drag(act, 100, 0);
		drag(act, 30, 0); // too short to change it
		assertEquals(Color.CYAN, light(act));

		// From cyan, two drags to the left give green and then white, so the brightness checks
		// below run on white.
		drag(act, -100, 0);
		drag(act, -100, 0);
		drag(act, 0, 400); // down: 0.1 darker
		assertEquals(0.9f, act.getWindow().getAttributes().screenBrightness, 1e-4);
		// At brightness 0.9, white's 255 becomes 229.5, which rounds to 230.
		assertEquals(Color.rgb(230, 230, 230), light(act));
		drag(act, 0, 8000);
		// 8000 px down would take brightness far below zero; it stops at 0.1, and 255 x 0.1 = 25.5
		// rounds to 26.
		assertEquals(Color.rgb(26, 26, 26), light(act)); // held at 10 %
		drag(act, 0, -800);
		// 800 px up at 400 px per tenth adds 0.2, so brightness goes from the clamped 0.1 to 0.3.
		assertEquals(0.3f, act.getWindow().getAttributes().screenBrightness, 1e-4);
	}

	@Test
	public void torchButtonSwitchesTheFlashModeAndItsIcon() {
		FlashAct act = start("off", "torch");
		ImageButton button = (ImageButton) act.findViewById(R.id.flash_act_btn_flash);
		// With torch in the supported modes, the activity has the torch on by the end of start().
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
		button.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
		assertEquals(R.drawable.flash_main_off, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals("Torch off", ShadowToast.getTextOfLatestToast());
		button.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
		assertEquals(R.drawable.app_ic_flash, shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void withoutTorchModeOnlyTheScreenLights() {
		// With only "off" supported, start() shows the no-external-flash toast, two clicks never
		// switch on the torch, and the screen alone stays white.
		FlashAct act = start("off");
		assertEquals(act.getString(R.string.flash_toast_no_exflash), ShadowToast.getTextOfLatestToast());
		act.findViewById(R.id.flash_act_btn_flash).performClick();
		act.findViewById(R.id.flash_act_btn_flash).performClick();
		assertFalse(Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode()));
		assertEquals(Color.WHITE, light(act));
	}

	@Test
	public void aFocusResultAsksForTheNextFocus() {
		start("off", "torch");
		Camera camera = CameraManager.getInstance().camera;
		// Calling the focus callback completes the pending request, so none is pending; 1.5 s of
		// looper time later the activity has asked for the next one.
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertFalse(shadowOf(camera).hasRequestedAutoFocus());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(shadowOf(camera).hasRequestedAutoFocus()); // the next focus
	}

	private static void awaitFlashMode(String mode) throws InterruptedException {
		// Waits up to 100 rounds of 20 ms, about 2 s of real time, idling the main looper after
		// each sleep so that work posted to it runs before the next check.
		for (int i = 0; i < 100 && !mode.equals(flashMode()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(mode, flashMode());
	}

	@Test
	public void doubleTapStrobesAndItsIntervalIsSavedAndReadBack() throws Exception {
		FlashAct act = start("off", "torch");
		long t = SystemClock.uptimeMillis();
		// A down and up at t, then a second down 100 ms later only 10 px away, make a double tap,
		// which turns on the strobe and shows its toast.
		act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 40, 100, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 50, 110, 0));
		assertEquals(act.getString(R.string.flash_toast_on_flicker_mode), ShadowToast.getTextOfLatestToast());
		// Dragging 1500 px right during the second down sets the interval: 300 ms + 1500 / 15 =
		// 400 ms, which the toast shows as 0.4 sec.
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_MOVE, 50 + 1500, 110, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50 + 1500, 110, 0));
		assertEquals("0.4 sec.", ShadowToast.getTextOfLatestToast()); // 300 ms + 1500 px / 15
		// Seeing the torch come on and then go off again shows that the strobe is running.
		awaitFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		awaitFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		drag(act, 15000, 0);
		assertEquals("1.0 sec.", ShadowToast.getTextOfLatestToast()); // held at 1000 ms
		// From 1000 ms, 16500 px left is 1100 ms less, which would be -100 ms; the interval stops
		// at 100 ms.
		drag(act, -16500, 0);
		assertEquals("0.1 sec.", ShadowToast.getTextOfLatestToast()); // held at 100 ms
		// 4500 px right from 100 ms gives 400 ms, the value the second activity below must read
		// back.
		drag(act, 4500, 0);
		finish();

		act = start("off", "torch");
		t = SystemClock.uptimeMillis();
		act.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 100, 0));
		// A fresh activity with no up between the two downs; the 150 px drag adds 10 ms, so 0.41
		// sec. shows that 400 ms was read back.
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 40, 100, 0));
		act.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_MOVE, 40 + 150, 100, 0));
		assertEquals("0.41 sec.", ShadowToast.getTextOfLatestToast()); // 400 ms read back, + 10
	}

	@Test
	public void setupScreenSettingsTakeEffect() {
		FlashAct act = start("off", "torch");
		// The setup menu item starts FlashSetupAct; the checkboxes are changed in that activity.
		shadowOf(act).clickMenuItem(R.id.flash_setup);
		Intent next = shadowOf(act).getNextStartedActivity();
		FlashSetupAct setup = Robolectric.buildActivity(FlashSetupAct.class, next).setup().get();
		((CheckBoxPreference) setup.findPreference("pref_flash_use_exflash")).setChecked(false);
		((CheckBoxPreference) setup.findPreference("pref_flash_keep_screen_on")).setChecked(true);
		// Taking FlashAct through restart and resume makes it apply the changed settings; the 20
		// ms idle lets its delayed flash state run, so with the external flash off the camera's
		// mode is off.
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}
}
