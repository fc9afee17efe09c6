/*
 * Starts whatever intent BT_Charge holds in usageIntent, and leaves the charge screen open beneath
 * it.
 */
package net.bradelor.battery;

import android.view.View;

class OpenChargeActivityClick implements View.OnClickListener {
    final BT_Charge activity;

    OpenChargeActivityClick(BT_Charge charge) {
        activity = charge;
    }

    public void onClick(View view) {
        activity.startActivity(activity.usageIntent);
    }
}
