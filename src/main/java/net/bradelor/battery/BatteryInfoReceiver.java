/*
 * Receives a broadcast carrying battery data and records its temperature on the main screen and in
 * the shared BattState status. It then rebuilds the screen's battery info and refreshes its
 * temperature display.
 */
package net.bradelor.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class BatteryInfoReceiver extends BroadcastReceiver {
    final BattAct battAct;

    BatteryInfoReceiver(BattAct battAct) {
        this.battAct = battAct;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.battAct.temperature = intent.getIntExtra("temperature", 0);
        Log.e("temperature", new StringBuilder(String.valueOf(this.battAct.temperature)).toString());
        BattState.batteryStatus.setTemperature(this.battAct.temperature);
        // Temperature is stored first, so it is updated even when reading or display fails; such
        // failures are swallowed.
        try {
            this.battAct.currentBatteryInfo = BatteryStateReader.read(this.battAct, intent);
            this.battAct.updateTemperature(this.battAct.currentBatteryInfo);
        } catch (Exception e) {
        }
    }
}
