/*
 * Receives camera auto-focus results and forwards each one, 1.5 seconds later, as a message
 * carrying the success flag to the handler that setHandler registered. A registration is used
 * once. After sending, the handler is cleared and CameraManager's in-progress flag is reset, so
 * the next focus can be requested.
 */
package net.bradelor.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class AutoFocusCallbackHandler
  implements Camera.AutoFocusCallback
{
  private static final String TAG = AutoFocusCallbackHandler.class.getSimpleName();
  private Handler autoFocusHandler;
  private int autoFocusMessage;

  public void setHandler(Handler handler, int what)
  {
    this.autoFocusHandler = handler;
    this.autoFocusMessage = what;
  }

  public void onAutoFocus(boolean success, Camera camera)
  {
    if (this.autoFocusHandler != null)
    {
    	Message message = this.autoFocusHandler.obtainMessage(this.autoFocusMessage, Boolean.valueOf(success));
    	this.autoFocusHandler.sendMessageDelayed(message, 1500L);
    			
      this.autoFocusHandler = null;
      CameraManager.getInstance().autoFocusInProgress = false;
      Log.d(TAG, "Got auto-focus callback");
    }
    else
    {
      Log.d(TAG, "Got auto-focus callback, but no handler for it");
    }
  }
}
