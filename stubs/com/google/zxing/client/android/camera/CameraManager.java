/*
 * Stand-in for the zxing Android scanner's camera manager: opens the first back camera, runs its
 * preview, hands out one preview frame per request and switches the torch.
 */
package com.google.zxing.client.android.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
	private Camera camera;

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
		}
		camera.setPreviewDisplay(holder);
		// Starts the preview here, whereas zxing's CameraManager opens the camera and leaves the
		// preview to a separate startPreview call.
		camera.startPreview();
	}

	public void closeDriver() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * Takes a PreviewCallback in this stub, while zxing's CameraManager takes a Handler and a
	 * message id and posts the frame to them.
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null)
			camera.setOneShotPreviewCallback(callback);
	}

	public Camera.Size getPreviewSize() {
		return camera.getParameters().getPreviewSize();
	}

	public void setTorch(boolean on) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}
}
