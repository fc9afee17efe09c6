/*
 * Saves the RAM-cleaning checkbox to the shared preferences under "clean_ram" every time it
 * changes.
 */
package net.bradelor.ram;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class CleanRamCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Configure configure;
    
    CleanRamCheckListener(final Configure configure) {
        this.configure = configure;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final SharedPreferences.Editor edit = this.configure.prefs.edit();
        edit.putBoolean("clean_ram", b);
        // commit writes synchronously, so the value is stored before the listener returns.
        edit.commit();
    }
}
