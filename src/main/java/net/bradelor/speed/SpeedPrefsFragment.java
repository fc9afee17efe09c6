/*
 * Shows the speedometer's settings screen from an XML resource and reacts to edits. onCreate wires
 * click handlers that reset the maximum speed, the average speed and the tripmeter. The fragment
 * listens for preference changes from onCreate and again from each onResume until onPause. A
 * language change switches the app locale and restarts the activity, and an orientation change
 * updates that row's summary. onResume also applies the stored orientation to the hosting
 * activity.
 */
package net.bradelor.speed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import java.util.Locale;

import net.bradelor.R;

public class SpeedPrefsFragment extends PreferenceFragment implements 
                 SharedPreferences.OnSharedPreferenceChangeListener {
   public SpeedPrefsFragment() {
        // Empty constructor is required for PreferenceFragment subclasses.
    }

   @Override
   public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     Log.d("PrefsFragment: onCreate", "Beginning of onCreate");
     
     // retain the fragment across configuration changes
     setRetainInstance(true);
     
     // Because the instance is retained, this setup runs once rather than on every rotation. The
     // findPreference lookups below need this resource to define customPref_maxSpeed,
     // customPref_AvgSpeed and customPref_tripmeter; a missing key returns null and the setter
     // call throws.
     addPreferencesFromResource(R.xml.speed_pref); // xml/speed_pref.xml
     getPreferenceScreen().getSharedPreferences()
                   .registerOnSharedPreferenceChangeListener(this);
     // get the device pref file "net.bradelor_preferences"
     SharedPreferences sharedPref = getActivity().getSharedPreferences("net.bradelor_preferences",Context.MODE_PRIVATE);

    // Each reset row gets its own listener holding this fragment, which uses it to reach the
    // activity's preferences file.
    Preference maxSpeedReset = (Preference)findPreference("customPref_maxSpeed");
    maxSpeedReset.setOnPreferenceClickListener(new MaxSpeedResetListener(this));
            
    Preference AvgSpeedReset = (Preference)findPreference("customPref_AvgSpeed");
    AvgSpeedReset.setOnPreferenceClickListener(new AvgSpeedResetListener(this));

    Preference tripmeterReset = (Preference)findPreference("customPref_tripmeter");
    tripmeterReset.setOnPreferenceClickListener(new TripmeterResetListener(this));

   }

   @Override
   public void onPause() {
        super.onPause();
        Log.d("PrefsFragment: onPause", "Beginning of onPause");
        // Unregistered while paused so that changes made elsewhere do not reach an off-screen
        // fragment; onResume registers it again.
        getPreferenceScreen().getSharedPreferences()
               .unregisterOnSharedPreferenceChangeListener(this);
   }

   @Override
   public void onResume() {
        super.onResume();
        Log.d("PrefsFragment: onResume", "Beginning of onResume");
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
        
        
        // read the "rotate screen" setting and activate it
        String locationOption = SpeedPreferenceActivity.prefs.getString("Pref_screenOrientation", "0");
        // "0", which is also the default when the key is unset, follows the sensor; "1" locks
        // portrait; any other value locks landscape.
        if (locationOption.equals("0")) // rotate
           getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        else if (locationOption.equals("1")) // portrait only
           getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else // landscape only
           getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
   }

   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                String key) {
      
      
      // changing the locale 
      if (key.equals("listPref_language")) {
         // Builds the locale from the stored language code, or from "en" if there is none, and
         // makes it the process default.
         SpeedPreferenceActivity.locale = new Locale(sharedPreferences.getString("listPref_language", "en"));
         Locale.setDefault(SpeedPreferenceActivity.locale);
         Configuration config = new Configuration();
         config.locale = SpeedPreferenceActivity.locale;

         // failures while applying the locale are ignored
         try {
            // updateConfiguration swaps the locale on the base context's resources. Finishing and
            // then starting the same intent recreates the screen, so every string reloads in the
            // new language. A failure anywhere in this block leaves the screen as it is.
            getActivity().getBaseContext().getResources().updateConfiguration(config,getActivity().getBaseContext().getResources().getDisplayMetrics());
            
            // reload this activity to use the changed locale
            Intent refresh = getActivity().getIntent();
            getActivity().finish();
            getActivity().startActivity(refresh);
            
             // Remove window animations
             getActivity().overridePendingTransition(0, 0);
            
         } catch (Exception e) {
            // ignored
         }

      } // if listPref_language
      
   
      // screen orientation setting changed
      if (key.equals("Pref_screenOrientation")) { 
         // Only the summary text changes here; the chosen orientation is applied by the next
         // onResume.
         String t = sharedPreferences.getString("Pref_screenOrientation", "0");
         Preference screenOrientationPref = (Preference) findPreference("Pref_screenOrientation");
            if (t.equals("0"))
               screenOrientationPref.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_rotate));
            else if (t.equals("1"))
               screenOrientationPref.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_portrait));
            else
               screenOrientationPref.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_landscape));
      }

      
   }

}
