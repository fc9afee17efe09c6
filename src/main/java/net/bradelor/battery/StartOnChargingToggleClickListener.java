/*
 * Flips the Start_App_on_Charging preference from the settings screen, storing it with commit,
 * switching the on/off icon and then refreshing BattState.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class StartOnChargingToggleClickListener implements View.OnClickListener {
    final BT_Setting settingScreen;

    StartOnChargingToggleClickListener(BT_Setting settingScreen) {
        this.settingScreen = settingScreen;
    }

    @Override
    public void onClick(View view) {
        // The preference defaults to false, so with nothing saved the first click enables it;
        // startOnCharge holds the value read before the flip.
        this.settingScreen.startOnCharge = this.settingScreen.preferences.getBoolean("Start_App_on_Charging", false);
        if (this.settingScreen.startOnCharge) {
            this.settingScreen.startOnChargeIcon.setImageResource(R.drawable.off_btn);
            this.settingScreen.editor.putBoolean("Start_App_on_Charging", false);
            this.settingScreen.editor.commit();
            BattState.refresh(this.settingScreen);
            return;
        }
        this.settingScreen.editor.putBoolean("Start_App_on_Charging", true);
        this.settingScreen.editor.commit();
        this.settingScreen.startOnChargeIcon.setImageResource(R.drawable.on_btn);
        BattState.refresh(this.settingScreen);
    }
}
