/*
 * Opens the mode setting list from the main battery screen, finishing the main screen and passing
 * 0, 0 to overridePendingTransition so no animation plays.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

class BattActModeSettingClickListener implements View.OnClickListener {
    final BattAct battAct;

    BattActModeSettingClickListener(BattAct battAct) {
        this.battAct = battAct;
    }

    @Override
    public void onClick(View view) {
        this.battAct.startActivity(new Intent(this.battAct, BT_Mode_Setting_List.class));
        this.battAct.finish();
        this.battAct.overridePendingTransition(0, 0);
    }
}
