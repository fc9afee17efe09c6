/*
 * Applies super power saving from its screen and closes it with a result. It sets brightness to a
 * quarter, and when deviceSizeFlag is below 3 it switches the ringer to vibrate and turns off
 * mobile data. Below API 17 it turns airplane mode off if it is on. It then disables Wi-Fi and
 * Bluetooth and sets a 30-second screen timeout, finishing with intent flags 1, where the cancel
 * listener sends 0.
 */
package net.bradelor.battery;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

class SuperPowerSavingApplyClickListener implements View.OnClickListener {
    final BT_Super_Power_Saving_Mode superPowerSavingScreen;

    SuperPowerSavingApplyClickListener(BT_Super_Power_Saving_Mode superPowerSavingScreen) {
        this.superPowerSavingScreen = superPowerSavingScreen;
    }

    @Override
    public void onClick(View view) {
        try {
            // extraFlag keeps the system brightness seen before the change. When the setting is
            // missing, it becomes 0, a short toast appears, and neither window nor system
            // brightness is changed.
            this.superPowerSavingScreen.extraFlag = Settings.System.getInt(this.superPowerSavingScreen.getContentResolver(), "screen_brightness");
            this.superPowerSavingScreen.layoutParams.screenBrightness = 0.25f;
            this.superPowerSavingScreen.window.setAttributes(this.superPowerSavingScreen.layoutParams);
            Log.e("SysBackLightValue", new StringBuilder(String.valueOf(63)).toString());
            // 63 matches the window's 0.25 fraction on the 0..255 scale: 0.25 × 255 = 63.75,
            // truncated.
            Settings.System.putInt(this.superPowerSavingScreen.getContentResolver(), "screen_brightness", 63);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            Log.e("SettingNotFoundException", e.toString());
            this.superPowerSavingScreen.extraFlag = 0;
            Toast.makeText(this.superPowerSavingScreen, this.superPowerSavingScreen.getResources().getString(R.string.Setting_Not_Found), 0).show();
        }
        if (this.superPowerSavingScreen.deviceSizeFlag < 3) {
            try {
                // 1 is AudioManager.RINGER_MODE_VIBRATE; any failure is ignored so the remaining
                // steps still run.
                this.superPowerSavingScreen.audioManager.setRingerMode(1);
            } catch (Exception e2) {
            }
            try {
                // Mobile data is only turned off, never on, and only on the branch where
                // deviceSizeFlag is below 3.
                if (BattState.isMobileDataEnabled(this.superPowerSavingScreen)) {
                    BattState.setMobileDataEnabled(false, this.superPowerSavingScreen);
                }
            } catch (Exception e3) {
                Log.e("mobiledata", e3.toString());
            }
            if (Build.VERSION.SDK_INT < 17) {
                try {
                    this.superPowerSavingScreen.modeFlag = Settings.System.getInt(this.superPowerSavingScreen.getContentResolver(), "airplane_mode_on", 0) == 1;
                    Log.e("flightmode_enable", new StringBuilder(String.valueOf(this.superPowerSavingScreen.modeFlag)).toString());
                    // Unlike sleep mode, this only turns airplane mode off: with modeFlag true,
                    // the write stores 0 and the broadcast state is false.
                    if (this.superPowerSavingScreen.modeFlag) {
                        Settings.System.putInt(this.superPowerSavingScreen.getContentResolver(), "airplane_mode_on", this.superPowerSavingScreen.modeFlag ? 0 : 1);
                        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                        intent.putExtra("state", !this.superPowerSavingScreen.modeFlag);
                        this.superPowerSavingScreen.sendBroadcast(intent);
                        Log.e("if", "if");
                    }
                } catch (Exception e22) {
                    Log.e("flightmode_enable", e22.toString());
                }
            }
        } else if (Build.VERSION.SDK_INT < 17) {
            // Devices with deviceSizeFlag 3 or more skip the ringer and mobile-data steps but get
            // the same airplane-mode handling.
            try {
                this.superPowerSavingScreen.modeFlag = Settings.System.getInt(this.superPowerSavingScreen.getContentResolver(), "airplane_mode_on", 0) == 1;
                Log.e("flightmode_enable", new StringBuilder(String.valueOf(this.superPowerSavingScreen.modeFlag)).toString());
                if (this.superPowerSavingScreen.modeFlag) {
                    Settings.System.putInt(this.superPowerSavingScreen.getContentResolver(), "airplane_mode_on", this.superPowerSavingScreen.modeFlag ? 0 : 1);
                    Intent intent2 = new Intent("android.intent.action.AIRPLANE_MODE");
                    intent2.putExtra("state", !this.superPowerSavingScreen.modeFlag);
                    this.superPowerSavingScreen.sendBroadcast(intent2);
                    Log.e("if", "if");
                }
            } catch (Exception e222) {
                Log.e("flightmode_enable", e222.toString());
            }
        }
        // The Wi-Fi service is looked up by its string name on each click and kept on the screen.
        this.superPowerSavingScreen.wifiManager = (WifiManager) this.superPowerSavingScreen.getSystemService("wifi");
        // Wi-Fi is disabled only if enabled; this step has no try block around it.
        if (this.superPowerSavingScreen.wifiManager.isWifiEnabled()) {
            this.superPowerSavingScreen.wifiManager.setWifiEnabled(false);
        }
        try {
            this.superPowerSavingScreen.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.superPowerSavingScreen.bluetoothAdapter != null) {
                // Only a fully on adapter is disabled. A null adapter
                // means the device has no Bluetooth, and any exception is ignored.
                if (this.superPowerSavingScreen.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    this.superPowerSavingScreen.bluetoothAdapter.disable();
                } else if (this.superPowerSavingScreen.bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                    this.superPowerSavingScreen.bluetoothAdapter.getState();
                }
            }
        } catch (Exception e4) {
        }
        // extraCount holds the new timeout, 30000 ms or 30 seconds.
        this.superPowerSavingScreen.extraCount = 30000;
        try {
            // extraValue is read before the write and again after it, so it ends up holding the
            // value the system stored; a missing setting throws before the write, so nothing is
            // written.
            this.superPowerSavingScreen.extraValue = Settings.System.getInt(this.superPowerSavingScreen.getContentResolver(), "screen_off_timeout");
            Log.e("newTimeoutTime", new StringBuilder(String.valueOf(this.superPowerSavingScreen.extraCount)).toString());
            Log.e("screenTimeoutMillis", new StringBuilder(String.valueOf(this.superPowerSavingScreen.extraValue)).toString());
            Settings.System.putInt(this.superPowerSavingScreen.getContentResolver(), "screen_off_timeout", this.superPowerSavingScreen.extraCount);
            this.superPowerSavingScreen.extraValue = Settings.System.getInt(this.superPowerSavingScreen.getContentResolver(), "screen_off_timeout");
            Log.e("screenTimeoutMillis", new StringBuilder(String.valueOf(this.superPowerSavingScreen.extraValue)).toString());
        } catch (Settings.SettingNotFoundException e5) {
            e5.printStackTrace();
            Log.e("screenTimeoutMillis SettingNotFoundException ", e5.toString());
        }
        // Flags 1 tells the caller the mode was applied; the cancel listener returns the same
        // RESULT_OK (-1) with flags 0.
        this.superPowerSavingScreen.intent.setFlags(1);
        this.superPowerSavingScreen.setResult(-1, this.superPowerSavingScreen.intent);
        this.superPowerSavingScreen.finish();
    }
}
