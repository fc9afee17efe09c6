/*
 * Turns the main screen's power-saving mode on or off on click. The new state is saved under
 * modeflag and the button image is swapped. BattState then applies either the default settings
 * when turning off, or the settings for the selected powerMode when turning on. The display and
 * BattState are refreshed afterwards in both cases.
 */
package net.bradelor.battery;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import net.bradelor.R;

class ModeToggleClickListener implements View.OnClickListener {
    final BattAct battAct;

    ModeToggleClickListener(BattAct battAct) {
        this.battAct = battAct;
    }

    @Override
    public void onClick(View view) {
        // The device size flag is re-read from preferences on every click, defaulting to 0, and is
        // passed to every BattState apply call below.
        this.battAct.deviceSizeFlag = this.battAct.prefs.getInt("devicesize_flag", 0);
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
            // These tests are independent; a powerMode other than 1, 2 or 3 still saves the mode
            // as on but applies nothing.
            if (this.battAct.powerMode == 1) {
                BattState.applyModeOne(this.battAct, this.battAct.deviceSizeFlag);
            }
            if (this.battAct.powerMode == 2) {
                BattState.applyModeTwo(this.battAct, this.battAct.deviceSizeFlag);
            }
            if (this.battAct.powerMode == 3) {
                // Customized mode settings are stored as JSON in the preferences
                this.battAct.adModeData = this.battAct.prefs.getString("adMode_data", "");
                Gson gson = new Gson();
                this.battAct.adSettings = new BatteryState();
                // With no stored JSON, the fresh BatteryState is kept and nothing is applied. Gson
                // throws on malformed JSON, and that is not caught here.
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
        // Runs after either branch so the screen and the shared state reflect the new flag.
        this.battAct.refreshDisplay();
        BattState.refresh(this.battAct);
    }
}
