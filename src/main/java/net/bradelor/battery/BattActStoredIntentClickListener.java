/*
 * Launches whatever intent the main battery screen holds in powerUsageIntent; this listener keeps
 * no state of its own.
 */
package net.bradelor.battery;

import android.view.View;

class BattActStoredIntentClickListener implements View.OnClickListener {
    final BattAct battAct;

    BattActStoredIntentClickListener(BattAct battAct) {
        this.battAct = battAct;
    }

    @Override
    public void onClick(View view) {
        this.battAct.startActivity(this.battAct.powerUsageIntent);
    }
}
