/*
 * Logs the Bluetooth adapter state when the broadcast action is ACTION_STATE_CHANGED, then,
 * whatever the action, refreshes the owning BattAct from the stored battery level and scale.
 */
package net.bradelor.battery;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BluetoothStateReceiver extends BroadcastReceiver {

	final BattAct activity;
	
	public BluetoothStateReceiver(BattAct a) {
		activity = a;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction()
				.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
			// A missing state extra yields BluetoothAdapter.ERROR, which matches no case, so
			// nothing is logged for it.
			final int state = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE,
					BluetoothAdapter.ERROR);
			switch (state) {
			case BluetoothAdapter.STATE_OFF:
				Log.e("Bluetooth state: ", "STATE_OFF");
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				Log.e("Bluetooth state: ",
						"STATE_TURNING_OFF");
				break;
			case BluetoothAdapter.STATE_ON:
				Log.e("Bluetooth state: ", "STATE_ON");

				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				Log.e("Bluetooth state: ",
						"STATE_TURNING_ON");
				break;
			}
		}
		// Outside the if, so the refresh also runs for other actions and for states no case
		// matches.
		activity.setBatteryDate(BattState.batteryStatus.getLevel(),
				BattState.batteryStatus.getScale());

		activity.refreshDisplay();
	}
}
