/*
 * Finishes the settings screen when clicked, returning to the previous activity; it holds no state
 * beyond that screen.
 */
package net.bradelor.battery;

import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {
    final BT_Setting settingScreen;

    SettingCloseClickListener(BT_Setting settingScreen) {
        this.settingScreen = settingScreen;
    }

    @Override
    public void onClick(View view) {
        this.settingScreen.finish();
    }
}
