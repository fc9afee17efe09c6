/*
 * Logs the current calibration and picker position whenever the calibration picker is clicked, and
 * changes no state.
 */
package net.bradelor.soundmeter;

import android.util.Log;
import android.view.View;

class CalibrClickListener implements View.OnClickListener {
    final SoundAct activity;

    CalibrClickListener(SoundAct a) {this.activity = a;}
  
    @Override
    public void onClick(View view) {
    	Log.i("CALIBR", "AAA calibr=" + activity.calibration + " picker value =" + activity.picker.getValue()+" OldValue=");
        
      }
}
