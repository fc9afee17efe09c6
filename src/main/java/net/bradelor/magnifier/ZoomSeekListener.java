/*
 * Applies seek bar zoom only for user drags: stores the progress as zoomLevel, pushes it to the
 * camera and requests autofocus; setProgress from code reports fromUser false and is ignored.
 */
package net.bradelor.magnifier;

import android.widget.SeekBar;

class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {
	final MagnifierAct activity;
	
	ZoomSeekListener(MagnifierAct act) {
		activity = act;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			activity.zoomLevel = progress;
			activity.applyZoom(activity.zoomLevel);
			activity.requestAutoFocus();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
