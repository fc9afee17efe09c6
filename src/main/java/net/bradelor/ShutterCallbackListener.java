/*
 * Shutter callback for CameraPreview that only writes a log entry when the shutter fires.
 */
package net.bradelor;

import android.hardware.Camera;

class ShutterCallbackListener implements Camera.ShutterCallback
{
	final CameraPreview 	preview;

	ShutterCallbackListener( CameraPreview preview)
	{
		this.preview = preview;
	}

	@Override 
	public void onShutter()
	{
		DebugLog.logInfo( "Kafui|CameraPreview", "onShutter'd");
	}

}
