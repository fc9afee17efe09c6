/*
 * Sends the zoom seek bar's progress straight to the camera as its zoom level while a camera is
 * open and supports zoom; the tracking callbacks only log.
 */
package net.bradelor.mirror;

import android.hardware.Camera;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import net.bradelor.DebugLog;

class ZoomSeekListener implements OnSeekBarChangeListener {
	
	MirrorAct activity;
	
	public ZoomSeekListener(MirrorAct m) {
		activity = m;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		DebugLog.logDebug("Kafui|MagGlass", "progress: " + progress);
		// the camera is null when it could not be opened
		if(activity.camera != null && activity.camera.getParameters().isZoomSupported()){
			// A fresh parameter set is fetched, changed and written back.
			Camera.Parameters parameters = activity.camera.getParameters();
			parameters.setZoom(progress);
			// The max is reset from the camera each time, keeping the bar's range equal to the
			// zoom range that startCamera set.
			activity.zoomSeekBar.setMax(parameters.getMaxZoom());
			activity.camera.setParameters(parameters);
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		DebugLog.logInfo("Kafui|MagGlass", "onStartTrackingTouch");
		
	}

	//WHEN USER LETS GO OF SEEKBAR, THIS IS CALLED
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		DebugLog.logInfo("Kafui|MagGlass", "onStartTrackingTouch");
		
	}

}
