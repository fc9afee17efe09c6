/*
 * Switches from the charge screen to BT_Mode_Setting_List and finishes the charge screen. Zero
 * transition resources turn off the animation.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

class OpenModeSettingListClick implements View.OnClickListener {
    final BT_Charge activity;

    OpenModeSettingListClick(BT_Charge charge) {
        activity = charge;
    }

    public void onClick(View view) {
        activity.startActivity(new Intent(activity, BT_Mode_Setting_List.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
