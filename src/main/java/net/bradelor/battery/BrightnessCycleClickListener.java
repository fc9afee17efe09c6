/*
 * Cycles the main screen's brightness through five steps per click, applying each to the window's
 * layout params and to the system screen_brightness setting, and swaps the brightness icon to
 * match.
 */
package net.bradelor.battery;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

import net.bradelor.R;

class BrightnessCycleClickListener implements View.OnClickListener {
    final BattAct battAct;

    BrightnessCycleClickListener(BattAct battAct) {
        this.battAct = battAct;
    }

    @Override
    public void onClick(View view) {
        float brightnessValue = 0.1f;
        // The level is incremented before testing, so 0 becomes step 1, and step 5 resets it to 0
        // so the next click returns to step 1. A level above 5 matches no branch, leaving the
        // window unchanged while the system setting still gets the default 0.1.
        this.battAct.brightnessLevel = this.battAct.brightnessLevel + 1;
        Log.e("brighnessvalue", new StringBuilder(String.valueOf(this.battAct.brightnessLevel)).toString());
        if (this.battAct.brightnessLevel == 1) {
            this.battAct.brightnessIcon.setImageResource(R.drawable.brightness_1_36);
            this.battAct.layoutParams.screenBrightness = 0.1f;
        } else if (this.battAct.brightnessLevel == 2) {
            this.battAct.layoutParams.screenBrightness = 0.25f;
            this.battAct.brightnessIcon.setImageResource(R.drawable.brightness_2_36);
            brightnessValue = 0.25f;
        } else if (this.battAct.brightnessLevel == 3) {
            this.battAct.layoutParams.screenBrightness = 0.5f;
            this.battAct.brightnessIcon.setImageResource(R.drawable.brightness_3_36);
            brightnessValue = 0.5f;
        } else if (this.battAct.brightnessLevel == 4) {
            this.battAct.layoutParams.screenBrightness = 0.75f;
            this.battAct.brightnessIcon.setImageResource(R.drawable.brightness_4_36);
            brightnessValue = 0.75f;
        } else if (this.battAct.brightnessLevel == 5) {
            this.battAct.brightnessLevel = 0;
            this.battAct.layoutParams.screenBrightness = 1.0f;
            this.battAct.brightnessIcon.setImageResource(R.drawable.brightness_5_36);
            brightnessValue = 1.0f;
        }
        Log.e("brightness", new StringBuilder(String.valueOf(brightnessValue)).toString());
        this.battAct.window.setAttributes(this.battAct.layoutParams);
        // The 0..1 fraction is scaled to the 0..255 system range and truncated: 0.1 gives 25, 0.5
        // gives 127, and 1.0 gives 255.
        int backlightValue = (int) (brightnessValue * 255.0f);
        Log.e("SysBackLightValue", new StringBuilder(String.valueOf(backlightValue)).toString());
        Settings.System.putInt(this.battAct.getContentResolver(), "screen_brightness", backlightValue);
    }
}
