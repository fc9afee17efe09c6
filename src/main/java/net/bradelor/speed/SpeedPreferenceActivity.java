/*
 * Settings screen that shows SpeedPrefsFragment over its content area and switches the app locale
 * to the stored language code, which defaults to "en", reading the same preferences file the
 * speedometer screen writes.
 */
package net.bradelor.speed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import java.util.Locale;

public class SpeedPreferenceActivity extends PreferenceActivity {

    static SharedPreferences prefs;

    public void setLanguage(String lang) {

        // Helper method for setting language and updating locale manually
        if (!lang.equalsIgnoreCase("")) {
            locale = new Locale(lang);
            locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
            Log.d("changelang", "setting lang = " + lang);
        }
    }

    static Locale locale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PrefsActivity: onCreate", "Beginning of onCreate");

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Log.d("PrefsActivity: onCreate", "saveInstanceState=null");
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SpeedPrefsFragment())
                    .commit();
        }
        else
            Log.d("PrefsActivity: onCreate", "saveInstanceState not null");
        prefs = this.getSharedPreferences(
                "net.bradelor" + "_preferences", Context.MODE_PRIVATE);
        String lang = prefs.getString("listPref_language", "en");
        // The locale change runs after the fragment transaction is queued, so the fragment's view
        // is built under the new configuration.
        setLanguage(lang);
    }

}
