/*
 * Saves the market-history checkbox state to the shared preferences under "market_history" on each
 * change.
 */
package net.bradelor.ram;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class MarketHistoryCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Configure configure;
    
    MarketHistoryCheckListener(final Configure configure) {
        this.configure = configure;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        final SharedPreferences.Editor edit = this.configure.prefs.edit();
        edit.putBoolean("market_history", b);
        // commit writes synchronously, so the stored value is current when the listener returns.
        edit.commit();
    }
}
