/*
 * Contract the UI uses to drive conversions: setters and format calls change a shared
 * ConverterState returned by getState, while convert builds a ConversionFormatter for one pair
 * from its codes, amount, spread and markup.
 */
package net.bradelor.currency;

import java.util.Vector;

public interface ConverterModel
{
    public Vector getCurrencies();
    public ConversionFormatter convert(String base, String quote, float amount, float spread, float markup);
    public void loadRates();

    public void setMarkup(float markup);
    public void setBaseIso(String cc);
    public void formatBaseAmount(boolean grouping);
    public ConverterState getState();
    public void setBaseAmount(String amount);
    public void formatQuoteAmount(boolean grouping);
    public void loadCurrencies();
    public void setQuoteIso(String cc);
    public void initState();
    public void setQuoteAmount(String amount);
    public void refreshFavorites();
    public void swapCurrencies();
}
