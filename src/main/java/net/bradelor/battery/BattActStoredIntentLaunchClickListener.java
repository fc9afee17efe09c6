/*
 * Starts the activity described by the main screen's powerUsageIntent field, read at click time so
 * later changes to that field take effect.
 */
package net.bradelor.battery;

import android.view.View;

class BattActStoredIntentLaunchClickListener implements View.OnClickListener {
    final BattAct battAct;

    BattActStoredIntentLaunchClickListener(BattAct battAct) {
        this.battAct = battAct;
    }

    @Override
    public void onClick(View view) {
        this.battAct.startActivity(this.battAct.powerUsageIntent);
    }
}
