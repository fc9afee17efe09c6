/*
 * Stores the browser-history checkbox state in the shared preferences under
 * "clear_browser_history" each time it is toggled.
 */
package net.bradelor.ram;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class ClearBrowserHistoryCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Configure configure;
    
    ClearBrowserHistoryCheckListener(final Configure configure) {
        this.configure = configure;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final SharedPreferences.Editor edit = this.configure.prefs.edit();
        edit.putBoolean("clear_browser_history", b);
        // commit is synchronous, so the setting is saved before the listener returns.
        edit.commit();
    }
}
