/*
 * Flips the sound preference from the settings screen, saves it with commit, and swaps the
 * charging-sound icon. Either branch ends with the same BattState refresh.
 */
package net.bradelor.battery;

import android.view.View;

import net.bradelor.R;

class SoundToggleClickListener implements View.OnClickListener {
    final BT_Setting settingScreen;

    SoundToggleClickListener(BT_Setting settingScreen) {
        this.settingScreen = settingScreen;
    }

    @Override
    public void onClick(View view) {
        // A missing preference counts as off, so the first click turns sound on; soundOn keeps the
        // pre-click value.
        this.settingScreen.soundOn = this.settingScreen.preferences.getBoolean("sound", false);
        if (this.settingScreen.soundOn) {
            this.settingScreen.chargingSoundIcon.setImageResource(R.drawable.off_btn);
            this.settingScreen.editor.putBoolean("sound", false);
            this.settingScreen.editor.commit();
            BattState.refresh(this.settingScreen);
            return;
        }
        this.settingScreen.editor.putBoolean("sound", true);
        this.settingScreen.editor.commit();
        this.settingScreen.chargingSoundIcon.setImageResource(R.drawable.on_btn);
        BattState.refresh(this.settingScreen);
    }
}
