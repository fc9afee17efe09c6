/*
 * Toggles airplane mode from the main battery screen when a view is clicked. Below API 17 it flips
 * the airplane_mode_on system setting directly, swaps the icon and broadcasts the change. From API
 * 17 the value lives in Settings.Global, and the listener opens the system airplane-mode settings
 * screen instead, with request code 1.
 */
package net.bradelor.battery;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import net.bradelor.R;

class AirplaneModeToggleClickListener implements View.OnClickListener {
    final BattAct battAct;

    AirplaneModeToggleClickListener(BattAct battAct) {
        this.battAct = battAct;
    }

    @Override
    public void onClick(View view) {
        // The current state is read from whichever table holds it on this release; a missing value
        // counts as off (default 0).
        if (Build.VERSION.SDK_INT < 17) {
            this.battAct.airplaneModeOn = Settings.System.getInt(this.battAct.getContentResolver(), "airplane_mode_on", 0) == 1;
        } else {
            this.battAct.airplaneModeOn = Settings.Global.getInt(this.battAct.getContentResolver(), "airplane_mode_on", 0) == 1;
        }
        if (this.battAct.airplaneModeOn) {
            if (Build.VERSION.SDK_INT < 17) {
                // Here the mode is on, so this writes 0, and the broadcast below carries the new
                // state, false.
                Settings.System.putInt(this.battAct.getContentResolver(), "airplane_mode_on", this.battAct.airplaneModeOn ? 0 : 1);
                this.battAct.flightModeIcon.setImageResource(R.drawable.flight36);
                Log.e("true state flightmode_enable", new StringBuilder(String.valueOf(this.battAct.airplaneModeOn)).toString());
                Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                intent.putExtra("state", !this.battAct.airplaneModeOn);
                this.battAct.sendBroadcast(intent);
            } else {
                // Newer releases only allow toggling airplane mode from the system settings
                this.battAct.startActivityForResult(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"), 1);
            }
        } else if (Build.VERSION.SDK_INT < 17) {
            // Here the mode is off, so 1 is written and the broadcast carries true.
            Settings.System.putInt(this.battAct.getContentResolver(), "airplane_mode_on", this.battAct.airplaneModeOn ? 0 : 1);
            this.battAct.flightModeIcon.setImageResource(R.drawable.flight_36);
            Log.e("false state flightmode_enable", new StringBuilder(String.valueOf(this.battAct.airplaneModeOn)).toString());
            Intent intent2 = new Intent("android.intent.action.AIRPLANE_MODE");
            intent2.putExtra("state", !this.battAct.airplaneModeOn);
            this.battAct.sendBroadcast(intent2);
        } else {
            // If no activity handles the airplane-mode screen, the general settings screen is
            // tried, and a second failure is dropped silently.
            try {
                this.battAct.startActivityForResult(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"), 1);
            } catch (Exception e) {
                try {
                    this.battAct.startActivityForResult(new Intent("android.settings.SETTINGS"), 1);
                } catch (Exception e2) {
                }
            }
        }
    }
}
