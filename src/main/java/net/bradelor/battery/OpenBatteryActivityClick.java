/*
 * Opens BattAct from the charge screen and finishes the charge screen. Passing 0, 0 to
 * overridePendingTransition turns off the switch animation.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

class OpenBatteryActivityClick implements View.OnClickListener {
    final BT_Charge activity;

    OpenBatteryActivityClick(BT_Charge charge) {
        activity = charge;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, BattAct.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
