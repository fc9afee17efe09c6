/*
 * Logs calibration, picker position and the expected position, 30 minus calibration; SoundAct
 * posts it once, one second after setup.
 */
package net.bradelor.soundmeter;

import android.util.Log;

class CalibrLogRunnable implements Runnable {
    final SoundAct activity;

    CalibrLogRunnable(SoundAct a) {this.activity = a;}
  
    @Override
    public void run() {
    	Log.i("CALIBR", "calibr=" + activity.calibration + " picker value =" + activity.picker.getValue() + " 30-calibr=" + (30 - activity.calibration));
      }
}
