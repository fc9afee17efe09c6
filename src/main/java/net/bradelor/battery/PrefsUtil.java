/*
 * Static helpers that open this app's private SharedPreferences files by name and read the
 * power-save flag from the general file.
 */
package net.bradelor.battery;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    /**
     * Returns null instead of opening a file when ctx is null.
     */
    public static SharedPreferences getPrefs(Context ctx, String prefsName) {
        return ctx != null ? ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE) : null;
    }

    public static SharedPreferences getBatteryInfoPrefs(Context ctx) {
        return getPrefs(ctx, "SHARED_PREFS_BATTERY_INFO");
    }

    public static SharedPreferences getGeneralPrefs(Context ctx) {
        return getPrefs(ctx, "SHARED_PREFS_GENERAL");
    }

    /**
     * Reads "POWER_SAVE_MODE_ON" from the general file, defaulting to false when the key is
     * absent.
     */
    public static boolean isPowerSaveModeOn(Context ctx) {
        SharedPreferences prefs = getGeneralPrefs(ctx);
        prefs.getBoolean("POWER_SAVE_MODE_ON", false);
        return prefs.getBoolean("POWER_SAVE_MODE_ON", false);
    }
}
