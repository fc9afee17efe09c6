/*
 * Each time the checkbox changes, its checked state is saved to the default shared preferences
 * under the key named by the dont_ask_me_again_pref string resource.
 */
package net.bradelor.ram;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import net.bradelor.R;

/**
 * Manages checkbox listener for "Don't Ask Again" setting
 *
 */
class DontAskAgainCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
    DontAskAgainCheckedListener(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // set save setting
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(cache);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(cache.getString(R.string.dont_ask_me_again_pref), isChecked);
        // commit writes at once on the calling thread; its success result is not checked.
        editor.commit();
    }
}
