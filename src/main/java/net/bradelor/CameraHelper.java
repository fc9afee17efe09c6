package net.bradelor;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * Helpers for matching the camera preview to the current display rotation.
 */
public class CameraHelper {
    
    /**
     * Performs the appropriate rotation on a camera's view axis to compensate for screen orientation.
     */
    public static int setCameraDisplayOrientation(Activity activity, int cameraId, android.hardware.Camera camera, int rotation) {
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        // Stays 0 for any rotation value not listed in the switch.
        int rotateFrom = 0;     //  display rotation in degrees
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0: rotateFrom = 0; break;
            case Surface.ROTATION_90: rotateFrom = 90; break;
            case Surface.ROTATION_180: rotateFrom = 180; break;
            case Surface.ROTATION_270: rotateFrom = 270; break;
        }
        int result;
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: orientation 270 and display 0 gives 270 here, then (360 - 270) % 360 = 90.
            result = (info.orientation + rotateFrom) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Example: orientation 90 and display 90 gives (90 - 90 + 360) % 360 = 0.
            result = (info.orientation - rotateFrom + 360) % 360;
        }
        // The extra rotation is added and wrapped to 0-359. The sum is returned even if the
        // call below throws, because that exception is swallowed.
        result = (result + rotation) % 360;
        try {
            camera.setDisplayOrientation(result);
        }
        catch (Exception e) {
            // ignored
        }
        DebugLog.logDebug("ApiLevel9", ">>> setDisplayOrientation: " + result);
        return result;
    }
}
