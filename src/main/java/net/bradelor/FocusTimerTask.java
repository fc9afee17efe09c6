/*
 * Timer task that makes one autofocus attempt, with no retries, on the given CameraPreview.
 */
package net.bradelor;

import java.util.TimerTask;

class FocusTimerTask extends TimerTask
{
	final CameraPreview 	preview;

	FocusTimerTask( CameraPreview preview)
	{
		this.preview = preview;
	}

	@Override public void run()
	{
		preview.setFocus( 0);
	}
}
