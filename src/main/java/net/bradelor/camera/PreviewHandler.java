/*
 * Drives a repeating camera loop. Construction starts the preview and asks for auto-focus. While
 * the state is PREVIEW, each auto-focus result (message 10) requests the next focus and a preview
 * frame. After stopPreview sets DONE, incoming messages request nothing more.
 */
package net.bradelor.camera;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class PreviewHandler extends Handler
{
  private static final String TAG = PreviewHandler.class.getSimpleName();
  private PreviewState state = PreviewState.SUCCESS;

  /**
   * CameraManager.initialize must have run first, since getInstance is used immediately.
   */
  public PreviewHandler()
  {
    Log.d(TAG, "Create previewHandler()1");
    CameraManager.getInstance().startPreview();
    Log.d(TAG, "Create previewHandler()2");
    requestPreview();
  }

  private void requestPreview()
  {
    // state starts as SUCCESS, so the first call moves it to PREVIEW and requests focus, and later
    // calls do nothing.
    if (this.state == PreviewState.SUCCESS)
    {
    	this.state = PreviewState.PREVIEW;
      CameraManager.getInstance().requestAutoFocus(this, 10);
    }
  }

  public void stopPreview()
  {
    this.state = PreviewState.DONE;
    CameraManager.getInstance().stopPreview();
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // 10 falls through to 20: after an auto-focus request a preview frame is requested too
    case 10: if (this.state == PreviewState.PREVIEW) 
    	CameraManager.getInstance().requestAutoFocus(this, 10);
    case 20: if (this.state == PreviewState.PREVIEW) 
    	CameraManager.getInstance().requestPreviewFrame2(this, 20);
    	break;
    default:
    	break;
    }

  }
}
