/*
 * Maps the picker index to a calibration offset, calibration = 30 - newVal: index 25 gives +5,
 * index 60 gives -30, and index 0 gives +30.
 */
package net.bradelor.soundmeter;

import android.util.Log;
import android.widget.NumberPicker;

class PickerValueListener implements NumberPicker.OnValueChangeListener {
    final SoundAct activity;

    PickerValueListener(SoundAct a) {this.activity = a;}
  
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    	activity.calibration =  30 - newVal;
      Log.i("CALIBR", "calibr=" + activity.calibration + " picker value =" + activity.picker.getValue() + " OldValue=" + oldVal+" NewValue="+newVal);
      }
}
