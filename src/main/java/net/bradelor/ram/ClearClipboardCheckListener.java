/*
 * Stores the clipboard checkbox state in the shared preferences under "clear_clipboard" on every
 * toggle.
 */
package net.bradelor.ram;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class ClearClipboardCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Configure configure;
    
    ClearClipboardCheckListener(final Configure configure) {
        this.configure = configure;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final SharedPreferences.Editor edit = this.configure.prefs.edit();
        edit.putBoolean("clear_clipboard", b);
        // commit writes synchronously, so the saved value is ready before the listener returns.
        edit.commit();
    }
}
