/*
 * Restores the calibration saved when the panel opened, then slides the panel out; while the panel
 * is hidden a click does nothing.
 */
package net.bradelor.soundmeter;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final SoundAct activity;

    CancelClickListener(SoundAct a) {this.activity = a;}
  
    @Override
    public void onClick(View view) {
			if (activity.calibrateWrapper.getVisibility() == View.VISIBLE) {
				activity.calibration = activity.previousCalibration;
				activity.toggleCalibration();				
			}	
      }
}
