/*
 * Persists the favorite currency codes as one comma-separated string in the default shared
 * preferences.
 */
package net.bradelor.currency;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FavoritesStore {

    private static final String KEY_FAVORITES = "KEY_FAVORITES";
    private static SharedPreferences prefs = null;

    public static String getFavorites(Context context) {
        SharedPreferences prefs = getPreferences(context);
        // This list is returned until something has been saved.
        String list = prefs.getString(KEY_FAVORITES, "USD,GBP,INR,EUR,AUD,SGD,CAD,CHF,JPY");
        return list;
    }

    public static void saveFavorites(Context context, String favoritesCSV) {
        SharedPreferences prefs = getPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_FAVORITES, favoritesCSV);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

    private static SharedPreferences getPreferences(Context context) {
        // The preferences are cached statically from the first context passed in and reused on
        // every later call.
        if (FavoritesStore.prefs == null) {
            FavoritesStore.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return FavoritesStore.prefs;
    }
}
