/*
 * Delivers a single preview frame to a registered Handler. The message carries the resolution from
 * CameraConfig in arg1 and arg2 and the raw frame bytes in obj. After sending, the handler is
 * cleared, so each frame needs its own setHandler call.
 */
package net.bradelor.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class PreviewFrameCallback
  implements Camera.PreviewCallback
{
  private static final String TAG = PreviewFrameCallback.class.getSimpleName();
  private final CameraConfig configManager;
  private Handler previewHandler;
  private int previewMessage;
  private final boolean useOneShotPreviewCallback;

  public PreviewFrameCallback(CameraConfig config, boolean useOneShot)
  {
    this.configManager = config;
    this.useOneShotPreviewCallback = useOneShot;
  }

  public void setHandler(Handler handler, int what)
  {
    this.previewHandler = handler;
    this.previewMessage = what;
  }

  public void onPreviewFrame(byte[] data, Camera camera)
  {
    Log.d(TAG, "onPreviewFrame()");
    Point resolution = this.configManager.getResolution();
    // In continuous mode the callback removes itself on the first frame, so both modes yield one
    // frame per request.
    if (!this.useOneShotPreviewCallback)
    	camera.setPreviewCallback(null);
    if (this.previewHandler != null)
    {
    	Message message = this.previewHandler.obtainMessage(this.previewMessage, resolution.x, resolution.y, data);
    	message.sendToTarget();
      this.previewHandler = null;
    }
    else
    {
      Log.d(TAG, "Got preview callback, but no handler for it");
    }
  }
}
