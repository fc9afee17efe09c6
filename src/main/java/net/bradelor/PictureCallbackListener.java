/*
 * Picture callback for CameraPreview that only writes a log entry when picture data arrives,
 * leaving the delivered bytes untouched.
 */
package net.bradelor;

import android.hardware.Camera;

class PictureCallbackListener implements Camera.PictureCallback
{
	final CameraPreview 	preview;

	PictureCallbackListener( CameraPreview preview)
	{
		this.preview = preview;
	}

	@Override 
	public void onPictureTaken( final byte[] data, final Camera camera)
	{
		final String logTag = "Kafui|CameraPreview";

		DebugLog.logInfo( logTag, "onPictureTaken - raw");
	}	
}
