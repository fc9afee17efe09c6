/*
 * Feeds BarcodeCaptureAct synthetic camera preview frames under Robolectric. start() builds the
 * activity and calls surfaceCreated on every callback of the preview's holder, as a real surface
 * would. camera() reads the camera that the CameraManager holds in a private field. show() paints
 * a ZXing BitMatrix into a preview frame and hands it to the shadow camera's preview callback. The
 * tests then read the result and status views, the beep, the history list, the torch setting and
 * the settings screen.
 */
package net.bradelor.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.PreferencesActivity;
import com.google.zxing.client.android.history.HistoryActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import net.bradelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BarcodeCaptureActTest {
	/** Starts the scanner and hands it its preview surface. */
	private static BarcodeCaptureAct start() {
		BarcodeCaptureAct act = Robolectric.buildActivity(BarcodeCaptureAct.class).setup().get();
		SurfaceView surfaceView = (SurfaceView) act.findViewById(R.id.preview_view);
		// Robolectric never creates a real surface, so without this call the callbacks would not
		// learn that one exists.
		for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surfaceView.getHolder());
		return act;
	}

	private static Camera camera(BarcodeCaptureAct act) {
		// Reads the private field named camera by reflection, so renaming that field breaks every
		// test here.
		return ReflectionHelpers.getField(act.getCameraManager(), "camera");
	}

	/** A 640x480 preview frame (the camera's size) with the code in its middle, or blank. */
	private static void show(BarcodeCaptureAct act, BitMatrix code) {
		int w = 640, h = 480;
		// This is a YUV 4:2:0 frame: 640 × 480 = 307200 luma bytes followed by 153600 chroma
		// bytes, 460800 in all. Only the luma plane is painted.
		byte[] frame = new byte[w * h * 3 / 2];
		Arrays.fill(frame, 0, w * h, (byte) 255);
		for (int y = 0; code != null && y < code.getHeight(); y++)
			for (int x = 0; x < code.getWidth(); x++)
				if (code.get(x, y))
					frame[(y + (h - code.getHeight()) / 2) * w + x + (w - code.getWidth()) / 2] = 0;
		shadowOf(camera(act)).invokePreviewCallback(frame);
	}

	private static String text(BarcodeCaptureAct act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void framesWithCodesAreDecodedAndKeptInTheHistory() throws Exception {
		BarcodeCaptureAct act = start();
		show(act, null);
		// A blank frame decodes to nothing, so the result view stays hidden and the status view
		// stays shown.
		assertEquals(View.GONE, act.findViewById(R.id.result_view).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.status_view).getVisibility());

		show(act, new QRCodeWriter().encode("https://example.org/scan-me", BarcodeFormat.QR_CODE, 300, 300));
		assertEquals(View.VISIBLE, act.findViewById(R.id.result_view).getVisibility());
		assertEquals("https://example.org/scan-me", text(act, R.id.contents_text_view));
		assertEquals("QR_CODE", text(act, R.id.format_text_view));
		// A single tone was played for the one decoded code.
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());

		act.findViewById(R.id.result_view).performClick(); // scan again
		show(act, new EAN13Writer().encode("5901234123457", BarcodeFormat.EAN_13, 400, 120));
		assertEquals("5901234123457", text(act, R.id.contents_text_view));
		assertEquals("EAN_13", text(act, R.id.format_text_view));

		shadowOf(act).clickMenuItem(R.id.code_menu_history);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());
		ListView list = Robolectric.buildActivity(HistoryActivity.class, next).setup().get().getListView();
		// The history lists the newest scan first, each entry as its contents and format.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("5901234123457 (EAN_13)", list.getAdapter().getItem(0));
		assertEquals("https://example.org/scan-me (QR_CODE)", list.getAdapter().getItem(1));
	}

	@Test
	public void flashButtonSwitchesTheTorchAndItsIcon() {
		BarcodeCaptureAct act = start();
		ImageView button = (ImageView) act.findViewById(R.id.flash);
		button.performClick();
		// The torch and off states are read back from the camera's own parameters, and the icon
		// from its drawable resource.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera(act).getParameters().getFlashMode());
		assertEquals(R.drawable.light_bulb_on_code, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera(act).getParameters().getFlashMode());
		assertEquals(R.drawable.light_bulb_code, shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void settingsScreenOpens() {
		BarcodeCaptureAct act = start();
		shadowOf(act).clickMenuItem(R.id.code_menu_settings);
		Intent next = shadowOf(act).getNextStartedActivity();
		PreferencesActivity settings = Robolectric.buildActivity(PreferencesActivity.class, next).setup().get();
		assertNotNull(settings.findPreference(PreferencesActivity.KEY_PLAY_BEEP));
	}
}
