/*
 * Toggles the Bluetooth choice: each click flips isBluetoothOn, stores it through setAlarmEnabled
 * and swaps the button image. ApplyModeClickListener reads getAlarmEnabled to enable or disable
 * the Bluetooth adapter.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class ThirdOptionToggleListener implements View.OnClickListener {

final BT_Advance_Customized_Mode activity;

ThirdOptionToggleListener(BT_Advance_Customized_Mode activity) {
        this.activity = activity;
        }

@Override
public void onClick(View v) {
        if (activity.isBluetoothOn) {
                activity.bluetoothButton.setBackgroundResource(R.drawable.off_btn);
                activity.settings.setAlarmEnabled(false);
                activity.isBluetoothOn = false;
        } else {
                activity.isBluetoothOn = true;
                activity.settings.setAlarmEnabled(true);
                activity.bluetoothButton.setBackgroundResource(R.drawable.on_btn);
        }

}
}
