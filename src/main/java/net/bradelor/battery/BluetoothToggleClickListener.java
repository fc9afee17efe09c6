/*
 * Click handler that requests the opposite of the current Bluetooth adapter state and swaps the
 * activity's Bluetooth icon to match the requested state.
 */
package net.bradelor.battery;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.Toast;

class BluetoothToggleClickListener implements View.OnClickListener {
	final BattAct activity;

	BluetoothToggleClickListener(BattAct a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		try {
			// The adapter is fetched again on every click and stored on the activity; null means
			// the device has no Bluetooth, and then only a toast is shown.
			activity.bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();
			if (activity.bluetoothAdapter == null)
				Toast.makeText(
						activity,
						activity.getResources().getString(
								net.bradelor.R.string.Device_does_not_support_Bluetooth),
						Toast.LENGTH_SHORT).show();
			else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
				activity.bluetoothAdapter.disable();
				activity.bluetoothIcon
						.setImageResource(net.bradelor.R.drawable.bluetooh36);
			} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
				activity.bluetoothAdapter.enable();
				activity.bluetoothIcon
						.setImageResource(net.bradelor.R.drawable.bluetooh_36);
			} else if (activity.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
				// While the adapter is turning off, a click requests enable again; while it is
				// turning on, no branch matches and the click does nothing.
				activity.bluetoothAdapter.enable();
				activity.bluetoothIcon
						.setImageResource(net.bradelor.R.drawable.bluetooh_36);
			}
		} catch (Exception e) {
		}
	}

}
