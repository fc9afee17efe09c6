/*
 * Applies sleep mode from the sleep mode screen and closes it with a result. The click silences
 * the ringer, drops screen brightness, and turns off mobile data when deviceSizeFlag is below 3.
 * It also turns airplane mode on below API 17, disables Wi-Fi and Bluetooth, and shortens the
 * screen timeout. Most steps sit in their own try blocks, so a failure there does not stop the
 * later ones. The result intent carries flags 1, where the cancel listener sends 0.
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

class SleepModeApplyClickListener implements View.OnClickListener {
    /**
     * Screen timeout read from the system, first before and then after the write, and used only
     * for logging.
     */
    private int currentScreenTimeout;
    final BT_Sleep_Mode sleepModeScreen;
    /**
     * Timeout written to the system in milliseconds; set to 15000, that is 15 seconds, on each
     * click.
     */
    private int sleepTimeoutMs;

    SleepModeApplyClickListener(BT_Sleep_Mode sleepModeScreen) {
        this.sleepModeScreen = sleepModeScreen;
    }

    @Override
    public void onClick(View view) {
        // 0 is AudioManager.RINGER_MODE_SILENT.
        this.sleepModeScreen.audioManager.setRingerMode(0);
        try {
            // The previous system brightness is kept in extraFlag before being overwritten. If the
            // setting is missing, extraFlag becomes 0, a short toast is shown, and brightness is
            // left unchanged.
            this.sleepModeScreen.extraFlag = Settings.System.getInt(this.sleepModeScreen.getContentResolver(), "screen_brightness");
            this.sleepModeScreen.layoutParams.screenBrightness = 0.1f;
            this.sleepModeScreen.window.setAttributes(this.sleepModeScreen.layoutParams);
            Log.e("SysBackLightValue", new StringBuilder(String.valueOf(25)).toString());
            // 25 is the window's 0.1 fraction on the 0..255 scale: 0.1 × 255 = 25.5, truncated.
            Settings.System.putInt(this.sleepModeScreen.getContentResolver(), "screen_brightness", 25);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            Log.e("SettingNotFoundException", e.toString());
            this.sleepModeScreen.extraFlag = 0;
            Toast.makeText(this.sleepModeScreen, this.sleepModeScreen.getResources().getString(R.string.Setting_Not_Found), 0).show();
        }
        // Mobile data is switched off only when deviceSizeFlag is below 3; the airplane-mode step
        // runs on both branches, but only below API 17.
        if (this.sleepModeScreen.deviceSizeFlag < 3) {
            try {
                if (BattState.isMobileDataEnabled(this.sleepModeScreen)) {
                    BattState.setMobileDataEnabled(false, this.sleepModeScreen);
                }
            } catch (Exception e2) {
                Log.e("mobiledata", e2.toString());
            }
            if (Build.VERSION.SDK_INT < 17) {
                try {
                    this.sleepModeScreen.modeFlag = Settings.System.getInt(this.sleepModeScreen.getContentResolver(), "airplane_mode_on", 0) == 1;
                    Log.e("flightmode_enable", new StringBuilder(String.valueOf(this.sleepModeScreen.modeFlag)).toString());
                    // Airplane mode is only turned on here, never off: with modeFlag false, the
                    // write stores 1 and the broadcast state is true.
                    if (!this.sleepModeScreen.modeFlag && Build.VERSION.SDK_INT < 17) {
                        Settings.System.putInt(this.sleepModeScreen.getContentResolver(), "airplane_mode_on", this.sleepModeScreen.modeFlag ? 0 : 1);
                        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
                        intent.putExtra("state", !this.sleepModeScreen.modeFlag);
                        this.sleepModeScreen.sendBroadcast(intent);
                    }
                } catch (Exception e22) {
                    Log.e("flightmode_enable", e22.toString());
                }
            }
        } else if (Build.VERSION.SDK_INT < 17) {
            try {
                this.sleepModeScreen.modeFlag = Settings.System.getInt(this.sleepModeScreen.getContentResolver(), "airplane_mode_on", 0) == 1;
                Log.e("flightmode_enable", new StringBuilder(String.valueOf(this.sleepModeScreen.modeFlag)).toString());
                if (!this.sleepModeScreen.modeFlag && Build.VERSION.SDK_INT < 17) {
                    Settings.System.putInt(this.sleepModeScreen.getContentResolver(), "airplane_mode_on", this.sleepModeScreen.modeFlag ? 0 : 1);
                    Intent intent2 = new Intent("android.intent.action.AIRPLANE_MODE");
                    intent2.putExtra("state", !this.sleepModeScreen.modeFlag);
                    this.sleepModeScreen.sendBroadcast(intent2);
                }
            } catch (Exception e222) {
                Log.e("flightmode_enable", e222.toString());
            }
        }
        // Wi-Fi is turned off only if currently enabled; unlike most other steps, this one has no
        // try block.
        this.sleepModeScreen.wifiManager = (WifiManager) this.sleepModeScreen.getSystemService("wifi");
        if (this.sleepModeScreen.wifiManager.isWifiEnabled()) {
            this.sleepModeScreen.wifiManager.setWifiEnabled(false);
        }
        try {
            this.sleepModeScreen.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.sleepModeScreen.bluetoothAdapter != null) {
                // Only a fully on adapter is disabled. A null adapter
                // means the device has no Bluetooth, and any exception is ignored.
                if (this.sleepModeScreen.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    this.sleepModeScreen.bluetoothAdapter.disable();
                } else if (this.sleepModeScreen.bluetoothAdapter.getState() != BluetoothAdapter.STATE_OFF) {
                    this.sleepModeScreen.bluetoothAdapter.getState();
                }
            }
        } catch (Exception e3) {
        }
        this.sleepTimeoutMs = 15000;
        try {
            this.currentScreenTimeout = Settings.System.getInt(this.sleepModeScreen.getContentResolver(), "screen_off_timeout");
            Log.e("newTimeoutTime", new StringBuilder(String.valueOf(this.sleepTimeoutMs)).toString());
            Log.e("screenTimeoutMillis", new StringBuilder(String.valueOf(this.currentScreenTimeout)).toString());
            // The value is read again after the write and logged, showing what the system actually
            // stored; a missing setting throws before the write, so nothing is written.
            Settings.System.putInt(this.sleepModeScreen.getContentResolver(), "screen_off_timeout", this.sleepTimeoutMs);
            this.currentScreenTimeout = Settings.System.getInt(this.sleepModeScreen.getContentResolver(), "screen_off_timeout");
            Log.e("screenTimeoutMillis", new StringBuilder(String.valueOf(this.currentScreenTimeout)).toString());
        } catch (Settings.SettingNotFoundException e4) {
            e4.printStackTrace();
            Log.e("screenTimeoutMillis SettingNotFoundException ", e4.toString());
        }
        // Flags 1 marks the result as applied, against 0 from the cancel listener; both return -1,
        // RESULT_OK, so the flags are what tells them apart.
        this.sleepModeScreen.intent.setFlags(1);
        this.sleepModeScreen.setResult(-1, this.sleepModeScreen.intent);
        this.sleepModeScreen.finish();
    }
}
