/*
 * Flips the Battery_Status_Notification preference from the settings screen, updates its on/off
 * icon and asks BattState to refresh.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class BatteryStatusToggleClickListener implements View.OnClickListener {
    final BT_Setting settingScreen;

    BatteryStatusToggleClickListener(BT_Setting settingScreen) {
        this.settingScreen = settingScreen;
    }

    @Override
    public void onClick(View view) {
        // A missing preference counts as enabled, so the first click turns it off. The field keeps
        // the value read before the flip.
        this.settingScreen.batteryNotify = this.settingScreen.preferences.getBoolean("Battery_Status_Notification", true);
        if (this.settingScreen.batteryNotify) {
            this.settingScreen.batteryNotifyIcon.setImageResource(R.drawable.off_btn);
            this.settingScreen.editor.putBoolean("Battery_Status_Notification", false);
            // commit writes synchronously, so the preference already holds the new value when
            // refresh runs.
            this.settingScreen.editor.commit();
            BattState.refresh(this.settingScreen);
            return;
        }
        this.settingScreen.editor.putBoolean("Battery_Status_Notification", true);
        this.settingScreen.editor.commit();
        this.settingScreen.batteryNotifyIcon.setImageResource(R.drawable.on_btn);
        BattState.refresh(this.settingScreen);
    }
}
