package net.bradelor.speed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.Toast;

import net.bradelor.R;

/**
 * Sets the stored tripmeter to 0 and confirms with a toast.
 */
class TripmeterResetListener implements Preference.OnPreferenceClickListener {
   final SpeedPrefsFragment fragment;
   
   TripmeterResetListener(SpeedPrefsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      Toast.makeText(fragment.getActivity(),R.string.pref_tripmeter_reset, Toast.LENGTH_SHORT).show();

      // get the device pref file "net.bradelor_preferences"
        SharedPreferences sharedPref = fragment.getActivity().getSharedPreferences("net.bradelor_preferences",Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor2 = sharedPref.edit();
        // Only the tripmeter key is written; no other stored meter changes.
        editor2.putLong("customPref_tripmeter", 0); // value to store
        editor2.commit(); // Very important! Commit to apply these changes back to the prefs!
      
      // true marks the click as handled.
      return true;
   }
   
}
