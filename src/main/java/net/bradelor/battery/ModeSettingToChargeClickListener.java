/*
 * Leaves the mode setting list for the charge screen: the charge activity is started, the list is
 * finished so Back skips it, and transition animations are turned off.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

class ModeSettingToChargeClickListener implements View.OnClickListener {
    final BT_Mode_Setting_List modeSettingList;

    ModeSettingToChargeClickListener(BT_Mode_Setting_List modeSettingList) {
        this.modeSettingList = modeSettingList;
    }

    @Override
    public void onClick(View view) {
        this.modeSettingList.startActivity(new Intent(this.modeSettingList, BT_Charge.class));
        this.modeSettingList.finish();
        this.modeSettingList.overridePendingTransition(0, 0);
    }
}
