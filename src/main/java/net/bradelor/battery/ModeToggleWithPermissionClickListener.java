/*
 * Toggles power-saving mode like the plain mode toggle, but on API 23 and above it checks that the
 * app may write system settings before applying mode 1. Without that permission it sends the user
 * to the system screen for granting it and shows a toast, while still saving the mode as on.
 * Unlike the plain variant, it uses the deviceSizeFlag already held by the main screen instead of
 * re-reading it from preferences.
 */
package net.bradelor.battery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import net.bradelor.R;

class ModeToggleWithPermissionClickListener implements View.OnClickListener {
    final BattAct battAct;

    ModeToggleWithPermissionClickListener(BattAct battAct) {
        this.battAct = battAct;
    }

    @SuppressLint({"NewApi"})
    @Override
    public void onClick(View view) {
        if (this.battAct.modeFlag) {
            this.battAct.modeButton.setImageResource(R.drawable.main_off_btn);
            this.battAct.modeFlag = false;
            this.battAct.prefsEditor.putBoolean("modeflag", false);
            this.battAct.prefsEditor.commit();
            BattState.applyMode(this.battAct, this.battAct.deviceSizeFlag);
        } else {
            this.battAct.prefsEditor.putBoolean("modeflag", true);
            this.battAct.prefsEditor.commit();
            this.battAct.modeButton.setImageResource(R.drawable.main_on_btn);
            this.battAct.modeFlag = true;
            if (this.battAct.powerMode == 1) {
                // Settings.System.canWrite exists from API 23, which the NewApi suppression above
                // relies on; older releases apply mode 1 without the check.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.System.canWrite(this.battAct)) {
                        BattState.applyModeOne(this.battAct, this.battAct.deviceSizeFlag);
                        Log.e("BattAct", "Above 23 Now Good to Go");
                    } else {
                        // The package URI opens the permission page for this app only, and
                        // NEW_TASK lets it start as a separate task. Mode 1 is not applied on this
                        // click, even though modeflag is already saved as true.
                        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                        intent.setData(Uri.parse("package:" + this.battAct.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.battAct.startActivity(intent);
                        Log.e("BattAct", "Above 23 perm requested");
                        Toast.makeText(this.battAct, "You need to allow write settings.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    BattState.applyModeOne(this.battAct, this.battAct.deviceSizeFlag);
                    Log.e("BattAct", "Below 23 Good to Go");
                }
            }
            // Modes 2 and 3 are applied without any permission check; powerMode values outside
            // 1..3 apply nothing.
            if (this.battAct.powerMode == 2) {
                BattState.applyModeTwo(this.battAct, this.battAct.deviceSizeFlag);
            }
            if (this.battAct.powerMode == 3) {
                // Customized mode settings are stored as JSON in the preferences
                this.battAct.adModeData = this.battAct.prefs.getString("adMode_data", "");
                Gson gson = new Gson();
                this.battAct.adSettings = new BatteryState();
                // An empty stored string leaves the fresh BatteryState in place and skips
                // applying; the parsed fields are copied to the main screen before being passed
                // on.
                if (!this.battAct.adModeData.equalsIgnoreCase("")) {
                    this.battAct.adSettings = (BatteryState) gson.fromJson(this.battAct.adModeData, BatteryState.class);
                    this.battAct.brightness = this.battAct.adSettings.getDelay();
                    this.battAct.standbyIndex = this.battAct.adSettings.getLevel();
                    this.battAct.startOnCharge = this.battAct.adSettings.getStartOnCharge();
                    this.battAct.soundEnabled = this.battAct.adSettings.getSoundEnabled();
                    Log.e("standbyindex", new StringBuilder(String.valueOf(this.battAct.standbyIndex)).toString());
                    Log.e("brighness", new StringBuilder(String.valueOf(this.battAct.brightness)).toString());
                    BattState.applyAdMode(this.battAct, this.battAct.startOnCharge, this.battAct.soundEnabled, this.battAct.brightness, this.battAct.standbyIndex, this.battAct.deviceSizeFlag);
                }
            }
        }
        // Both refreshes run whether the mode was turned off, applied, or left waiting on
        // permission.
        this.battAct.refreshDisplay();
        BattState.refresh(this.battAct);
    }
}
