package net.bradelor.ram;

import android.preference.Preference;

/**
 * Handles clicks on the promo preference
 *
 */
class AppSettingsPrefClickListener implements Preference.OnPreferenceClickListener
{
    final AppSettings settings;

    AppSettingsPrefClickListener(AppSettings settings)
    {
        this.settings = settings;
    }

    /**
     * Opens the promoted app at the current index
     */
    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // promoIndex must lie within promoAppLabels, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        RamMainActivity.openMarketPage(settings, settings.promoAppLabels[settings.promoIndex]);
        // Returning true marks the click as handled.
        return true;
    }
}
