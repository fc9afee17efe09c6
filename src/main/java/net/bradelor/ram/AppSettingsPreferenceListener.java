/*
 * Applies a toggled notification setting at once by passing the new Boolean value to
 * AppSettings.updateNotification.
 */
package net.bradelor.ram;

import android.preference.Preference;

final class AppSettingsPreferenceListener implements Preference.OnPreferenceChangeListener
{
    final AppSettings settings;
    
    AppSettingsPreferenceListener(final AppSettings settings) {
        this.settings = settings;
    }
    
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        AppSettings.updateNotification((Boolean)newValue, this.settings);
        // Returning true lets the preference store the new value.
        return true;
    }
}
