/*
 * Stand-in for the zxing Android scanner screen (the zxing Android client is served by no
 * registry): opens the back camera on the layout's preview surface, hands each preview frame to
 * zxing core's MultiFormatReader, and shows the decoded text and format; it beeps and keeps a
 * history. A frame without a code asks for the next one; a tap on the result scans again.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.history.HistoryManager;
import com.google.zxing.common.HybridBinarizer;

import net.bradelor.R;

public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	protected static final String TAG = CaptureActivity.class.getSimpleName();

	// Made by the subclass in onCreate.
	protected HistoryManager historyManager;
	protected InactivityTimer inactivityTimer;
	protected BeepManager beepManager;

	private final MultiFormatReader reader = new MultiFormatReader();
	private CameraManager cameraManager;
	private SurfaceHolder holder;
	private boolean hasSurface;
	private View resultView;
	private TextView statusView;

	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager = new CameraManager();
		resultView = findViewById(R.id.result_view);
		statusView = (TextView) findViewById(R.id.status_view);
		resultView.setOnClickListener(v -> {
			resetStatusView();
			cameraManager.requestPreviewFrame(this);
		});
		holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		if (hasSurface)
			initCamera();
		else
			holder.addCallback(this);
		inactivityTimer.onActivity();
	}

	@Override
	protected void onPause() {
		inactivityTimer.cancel();
		cameraManager.closeDriver();
		if (!hasSurface)
			holder.removeCallback(this);
		super.onPause();
	}

	/**
	 * Hides the last result and shows the prompt.
	 */
	public void resetStatusView() {
		resultView.setVisibility(View.GONE);
		statusView.setText(R.string.barcode_status);
		statusView.setVisibility(View.VISIBLE);
	}

	private void initCamera() {
		try {
			cameraManager.openDriver(holder);
			cameraManager.requestPreviewFrame(this);
		} catch (Exception e) {
			// Shows the failure and keeps the screen open in this stub, whereas zxing's scanner
			// shows a dialog and finishes the activity.
			Log.w(TAG, e);
			statusView.setText(R.string.fail_to_connect_to_camera);
		}
	}

	/**
	 * Decodes on the thread that opened the camera, the main one.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = cameraManager.getPreviewSize();
		// Reads the whole preview frame in this stub, whereas zxing's scanner crops the frame to
		// the viewfinder's framing rectangle.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
				size.width, size.height, false);
		try {
			handleDecode(reader.decode(new BinaryBitmap(new HybridBinarizer(source))));
		} catch (ReaderException e) {
			cameraManager.requestPreviewFrame(this);
		} finally {
			reader.reset();
		}
	}

	private void handleDecode(Result result) {
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		historyManager.addHistoryItem(result);
		statusView.setVisibility(View.GONE);
		((TextView) findViewById(R.id.format_text_view)).setText(result.getBarcodeFormat().toString());
		((TextView) findViewById(R.id.contents_text_view)).setText(result.getText());
		resultView.setVisibility(View.VISIBLE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}
}
