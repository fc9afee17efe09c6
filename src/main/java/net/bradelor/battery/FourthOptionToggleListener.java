/*
 * Toggles the Wi‑Fi choice on the customised-mode screen: each click flips isWifiOn, mirrors it
 * into setWifiOn and swaps the button image. Nothing changes on the device until
 * ApplyModeClickListener reads getWifiOn.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class FourthOptionToggleListener implements View.OnClickListener {
    final BT_Advance_Customized_Mode activity;

    FourthOptionToggleListener(BT_Advance_Customized_Mode activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isWifiOn) {
            activity.wifiButton.setBackgroundResource(R.drawable.off_btn);
            activity.settings.setWifiOn(false);
            activity.isWifiOn = false;
        } else {
            activity.isWifiOn = true;
            activity.settings.setWifiOn(true);
            activity.wifiButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
