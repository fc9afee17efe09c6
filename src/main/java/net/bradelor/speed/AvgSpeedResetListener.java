/*
 * Resets the stored average-speed totals when its preference row is clicked: it shows a
 * confirmation toast, then zeroes the running sum and the sample count in the app's private
 * preferences file.
 */
package net.bradelor.speed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.Toast;

import net.bradelor.R;

class AvgSpeedResetListener implements Preference.OnPreferenceClickListener {
   final SpeedPrefsFragment fragment;
   
   AvgSpeedResetListener(SpeedPrefsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      Toast.makeText(fragment.getActivity(),R.string.pref_avgspd_reset, Toast.LENGTH_SHORT).show();

      SharedPreferences sharedPref = fragment.getActivity().getSharedPreferences("net.bradelor_preferences",Context.MODE_PRIVATE);
            
        SharedPreferences.Editor editor2 = sharedPref.edit();
        editor2.putLong("customPref_avgSpeedSum", 0); // value to store
        editor2.putLong("customPref_avgSpeedCount", 0); // value to store
        // commit writes synchronously, so both zeroed keys are saved before the click returns.
        editor2.commit(); // Very important! Commit to apply these changes back to the prefs!
      
      // Returning true marks the click as handled.
      return true;
   }
   
}
