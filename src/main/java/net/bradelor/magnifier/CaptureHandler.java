/*
 * Does the magnifier's UI work on the handler's thread: code 1, sent by FrameCallback, detaches
 * the preview callback and shows previewBitmap; any other code reapplies zoomLevel to camera and
 * seek bar and clears CameraManager's autofocus flag.
 */
package net.bradelor.magnifier;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.bradelor.camera.CameraManager;

class CaptureHandler extends Handler  {
	final MagnifierAct activity;
	
	CaptureHandler(MagnifierAct act) {
		super();
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.cam.setPreviewCallback(null);
			activity.captureView.setImageBitmap(activity.previewBitmap);
			activity.captureView.setVisibility(View.VISIBLE);
			break;
		default:
			try {
				activity.applyZoom(activity.zoomLevel);
				activity.zoomSeekBar.setProgress(activity.zoomLevel);
				CameraManager.getInstance().autoFocusInProgress = false;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

}
