/*
 * Maps a display rotation of 0, 90, 180 or 270 to camera orientation and rotation parameters and
 * returns a display angle to the caller.
 */
package net.bradelor;

import android.app.Activity;
import android.hardware.Camera;

public class CameraOrientation
{
  public static int configureOrientation(Activity activity, int cameraId, Camera camera, int rotation)
  {
    // Any other rotation keeps 90 and applies the parameters unchanged.
    int degrees = 90;

    try
    {
      Camera.Parameters parameters = camera.getParameters();

      switch (rotation)
      {
        case 0:
          parameters.set("orientation", "portrait");
          parameters.set("rotation", 0);
          break;

        case 90:
          degrees = 180;
          parameters.set("orientation", "landscape");
          parameters.set("rotation", 0);
          break;

        case 180:
          degrees = 180;
          parameters.set("orientation", "portrait");
          // For 180 and 270 the rotation parameter is 180 - 90 = 90.
          parameters.set("rotation", degrees - 90);
          break;

        case 270:
          degrees = 180;
          parameters.set("orientation", "landscape");
          parameters.set("rotation", degrees - 90);
          break;
      }

      // Any exception from reading or applying the parameters is swallowed, and degrees is
      // returned anyway.
      camera.setParameters(parameters);
    }
    catch (Exception e)
    {
    }

    return degrees;
  }
  
}
