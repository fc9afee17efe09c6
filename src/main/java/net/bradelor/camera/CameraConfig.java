/*
 * Picks a preview size once, in initialize, and keeps it in resolution; configure then writes it
 * to the camera and getResolution hands it out. initialize must run before the other two, because
 * resolution stays null until it does.
 */
package net.bradelor.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.List;

/**
 * Picks the camera preview size that fits the screen best and sets it on the camera. The camera
 * is turned 90 degrees, so the screen's long side is matched with the preview's width.
 */
final class CameraConfig
{
  private static final String TAG = CameraConfig.class.getSimpleName();
  private final Context context;
  private Point resolution;

  CameraConfig(Context context)
  {
    this.context = context;
  }

  /**
   * Chooses the supported preview size whose sides differ least from the screen's.
   */
  void initialize(Camera camera)
  {
    DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
    int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
    int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
    Camera.Parameters parameters = camera.getParameters();
    Camera.Size current = parameters.getPreviewSize();
    // It starts as the camera's current preview size, so that size is kept when the camera reports
    // no supported list.
    this.resolution = new Point(current.width, current.height);
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes == null)
      return;
    // The sum of both side differences is the score; the lowest score wins.
    int bestDiff = Integer.MAX_VALUE;
    for (Camera.Size size : sizes)
    {
      // On a 1080x1920 screen (long side 1920, short side 1080), 1920x1080 scores 0 and 1280x720
      // scores 640 + 360 = 1000.
      int diff = Math.abs(size.width - longSide) + Math.abs(size.height - shortSide);
      // The strict comparison keeps the first of several sizes with equal scores.
      if (diff < bestDiff)
      {
        bestDiff = diff;
        this.resolution = new Point(size.width, size.height);
      }
    }
    Log.d(TAG, "Preview resolution: " + this.resolution);
  }

  void configure(Camera camera)
  {
    Camera.Parameters parameters = camera.getParameters();
    // x is the preview width (matched to the long side) and y its height.
    parameters.setPreviewSize(this.resolution.x, this.resolution.y);
    camera.setParameters(parameters);
  }

  Point getResolution()
  {
    return this.resolution;
  }
}
