/*
 * Sets up and starts the shared camera preview as the preview surface appears and changes.
 * surfaceCreated binds the preview holder and the frame callback. surfaceChanged turns on the
 * torch, clears the exposure and white-balance locks where supported, picks a preview size and
 * starts the preview.
 */
package net.bradelor.pulse;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final HeartrateAct activity;

    CameraSurfaceCallback(HeartrateAct activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        try {
            Camera.Parameters parameters = HeartrateAct.camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            // The lock methods exist only from API 14, so the runtime version check guards them;
            // unlocking lets exposure and white balance keep adjusting under the torch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (parameters.isAutoExposureLockSupported()) {
                    parameters.setAutoExposureLock(false);
                }
                if (parameters.isAutoWhiteBalanceLockSupported()) {
                    parameters.setAutoWhiteBalanceLock(false);
                }
            }
            // arg2 and arg3 are the new surface width and height; if the helper returns null, the
            // current preview size is kept.
            Camera.Size size = HeartrateAct.getSmallestPreviewSize(arg2, arg3, parameters);
            if (size != null)
                parameters.setPreviewSize(size.width, size.height);
            HeartrateAct.camera.setParameters(parameters);
            HeartrateAct.camera.startPreview();
        } catch (Exception e) {
            // Any failure, including a null shared camera, is only logged, and no preview is
            // started.
            Log.e("CameraSurfaceCallback", "Could not configure or start the camera preview", e);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        try {
            HeartrateAct.camera.setPreviewDisplay(HeartrateAct.previewHolder);
            // Each preview frame is sent to the shared callback; any error here is dropped without
            // a trace.
            HeartrateAct.camera.setPreviewCallback(HeartrateAct.previewCallback);
        } catch (Throwable t) {

        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // Ignore
    }
}
