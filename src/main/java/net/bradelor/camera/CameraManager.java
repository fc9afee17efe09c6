/*
 * Holds one shared camera and its preview state. initialize creates the instance once, and
 * openDriver opens and configures the camera on a surface. startPreview and stopPreview set the
 * previewing flag, and the two request methods register one-use callbacks that report auto-focus
 * results and preview frames to a Handler. Requests are ignored unless a camera is set and
 * previewing is true. closeDriver releases the camera so openDriver can open it again.
 */
package net.bradelor.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager
{
  private static final String TAG = CameraManager.class.getSimpleName();
  private static CameraManager instance;
  public Camera camera;
  public boolean autoFocusInProgress = false;
  private final CameraConfig configManager;
  public static final int sdkVersion;
  private boolean initialized;
  private boolean previewing;
  private final boolean useOneShotPreviewCallback;
  private final PreviewFrameCallback previewCallback;
  private final AutoFocusCallbackHandler autoFocusCallback;
  private Rect framingRect;
  private Rect framingRectInPreview;

  static
  {
    // sdkVersion is 10000 when Build.VERSION.SDK does not parse as an integer.
    int i = 10000;
    try
    {
      i = Integer.parseInt(Build.VERSION.SDK);
    }
    catch (NumberFormatException e)
    {
      i = 10000;
    }
    sdkVersion = i;
  }

  private CameraManager(Context context)
  {
    this.configManager = new CameraConfig(context);

    // Above API level 3 the one-shot preview callback is used.
    if (Integer.parseInt(Build.VERSION.SDK) > 3) 
    {
      this.useOneShotPreviewCallback = true;
    }
    else
    {
      this.useOneShotPreviewCallback = false;
    }
    this.previewCallback = new PreviewFrameCallback(this.configManager, this.useOneShotPreviewCallback);
    this.autoFocusCallback = new AutoFocusCallbackHandler();
  }

  /**
   * Returns null until initialize has been called.
   */
  public static CameraManager getInstance()
  {
    return instance;
  }

  /**
   * Only the first call creates the instance, so later calls keep the first context's
   * configuration.
   */
  public static void initialize(Context context)
  {
    if (instance == null)
      instance = new CameraManager(context);
  }

  public void setCamera(Camera mcamera)
  {
    this.camera = mcamera;
  }

  public void requestAutoFocus(Handler handler, int what)
  {
    // A request made while a focus is pending is dropped. autoFocusInProgress is cleared only when
    // a result arrives while a handler is still registered.
    if ((this.camera != null) && (this.previewing) && (!this.autoFocusInProgress))
    {
    	this.autoFocusCallback.setHandler(handler, what);
    	this.camera.autoFocus(this.autoFocusCallback);
    	this.autoFocusInProgress = true;
      Log.d(TAG, "onGoingAutoFocus = " + this.autoFocusInProgress);
    }
  }

  public void openDriver(SurfaceHolder holder, int cameraId)
    throws IOException
  {
    if (this.camera == null)
    {
      // Camera.open(int) needs API 9, so older platforms open the default camera and ignore
      // cameraId.
      if (Build.VERSION.SDK_INT >= 9) {
        this.camera = Camera.open(cameraId);
      } else {
        this.camera = Camera.open();
      }
      if (this.camera == null)
        throw new IOException();
      // The 90 degree preview rotation is applied only on the call that opens the camera.
      this.camera.setDisplayOrientation(90);
    }
    this.camera.setPreviewDisplay(holder);
    // configManager.initialize runs once for the manager's lifetime, because closeDriver does not
    // reset initialized. configure runs on every call.
    if (!this.initialized)
    {
      this.initialized = true;
      this.configManager.initialize(this.camera);
    }
    this.configManager.configure(this.camera);
  }

  public void closeDriver()
  {
    if (this.camera != null)
    {
      this.camera.release();
      this.camera = null;
      this.framingRect = null;
      this.framingRectInPreview = null;
    }
  }

  public void requestPreviewFrame2(Handler handler, int what)
  {
    if ((this.camera != null) && (this.previewing))
    {
      Log.d(TAG, "requestPreviewFrame()");
      this.previewCallback.setHandler(handler, what);
      // In one-shot mode the camera fires the callback once. Otherwise it is installed as a
      // continuous callback, which PreviewFrameCallback removes after the first frame.
      if (this.useOneShotPreviewCallback)
        this.camera.setOneShotPreviewCallback(this.previewCallback);
      else
    	  this.camera.setPreviewCallback(this.previewCallback);
    }
  }

  public void startPreview()
  {
    if ((this.camera != null) && (!this.previewing))
    {
    	this.camera.startPreview();
      this.previewing = true;
    }
  }

  public void stopPreview()
  {
    if ((this.camera != null) && (this.previewing))
    {
      if (!this.useOneShotPreviewCallback)
    	  this.camera.setPreviewCallback(null);
    	this.camera.stopPreview();
      // Clearing both handlers makes callbacks that arrive after the stop log and drop their
      // result instead of posting messages.
      this.previewCallback.setHandler(null, 0);
      this.autoFocusCallback.setHandler(null, 0);
      this.previewing = false;
    }
  }
}
