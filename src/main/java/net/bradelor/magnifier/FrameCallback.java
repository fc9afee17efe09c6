/*
 * Turns one camera preview frame into a Bitmap: reads preview size and format, wraps the raw bytes
 * in a YuvImage, compresses to JPEG at quality 100, decodes, rotates 90 degrees and passes it on
 * to CaptureHandler.
 */
package net.bradelor.magnifier;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;

import net.bradelor.shortcut.AppUtils;

class FrameCallback implements Camera.PreviewCallback {
	final MagnifierAct activity;

	FrameCallback(MagnifierAct act) {
		activity = act;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		Log.d(MagnifierAct.TAG,"onPreviewFrame()");
		//Save the last preview as a bitmap
		Camera.Parameters params = cam.getParameters();

		int width  = params.getPreviewSize().width;
		int height = params.getPreviewSize().height;
		int format = params.getPreviewFormat();

		Log.d(MagnifierAct.TAG, "width = " + width + "  height = " + height);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		YuvImage yuv = new YuvImage(data, format, width, height, null);

		// The rectangle spans the whole frame, so the JPEG is not cropped.
		Rect rect = new Rect(0, 0, width, height);        

		yuv.compressToJpeg(rect, 100, out);
		// The bitmap goes into the activity field before the message is sent, because
		// CaptureHandler reads it from there.
		activity.previewBitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
		activity.previewBitmap = AppUtils.rotateBitmap(activity.previewBitmap, 90);
		// Code 1 makes CaptureHandler clear the preview callback, so only one frame is captured
		// per registration.
		Message msg2 = activity.captureHandler.obtainMessage();
		msg2.what = 1;
		activity.captureHandler.sendMessage(msg2);
	}

}
