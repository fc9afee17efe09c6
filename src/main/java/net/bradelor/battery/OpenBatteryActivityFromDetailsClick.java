/*
 * Opens BattAct from the details screen and finishes the details screen. Passing 0, 0 to
 * overridePendingTransition turns off the switch animation.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

class OpenBatteryActivityFromDetailsClick implements View.OnClickListener {
    final BT_Details activity;

    OpenBatteryActivityFromDetailsClick(BT_Details details) {
        activity = details;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, BattAct.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
