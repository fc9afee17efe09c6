/*
 * Receives autofocus results for a CameraPreview. Success clears its retry count. Failure calls
 * setFocus again while the count, decremented on each check, was above zero.
 */
package net.bradelor;

import android.hardware.Camera;

class AutoFocusCallbackListener implements Camera.AutoFocusCallback
{
	final CameraPreview 	preview;

	AutoFocusCallbackListener( CameraPreview preview)
	{
		this.preview = preview;
	}

	@Override 
	public void onAutoFocus( boolean success, Camera camera)
	{
		DebugLog.logInfo( "Kafui|CameraPreview", "Focus success: " + success + " mNumAutofocusRetries: " + preview.focusRetries);

		if ( success == true)
		{
			preview.focusRetries = 0;
		}
		else if ( preview.focusRetries-- > 0)
		{
			preview.setFocus( preview.focusRetries);
		}

		DebugLog.logDebug( "Kafui|CameraPreview", ">>> Focus -->");
	}
}
