/*
 * Turns one exchange rate, an amount, a rate and a markup fraction into display strings. The
 * markup is applied as the factor (1 - markup), multiplied into some figures and divided into the
 * inverse ones. Amount and rate use two decimals, derived values three.
 */
package net.bradelor.currency;

import java.text.DecimalFormat;

public class ConversionFormatter
{
    private ExchangeRate rates;
    private float amount;
    private float rate;
    private float markup;

    public ConversionFormatter(ExchangeRate newRates, float newAmount, float newRate, float newMarkup)
    {
        rates = newRates;
        amount = newAmount;
        rate = newRate;
        markup = newMarkup;
    }

    /**
     * Builds a default-locale DecimalFormat on each call, with exactly the given number of
     * fraction digits and with grouping on, so 1234.5 with 2 decimals gives "1,234.50" in an
     * English locale.
     */
    private String formatAmount(double amount, int decimals)
    {
        DecimalFormat fmt = new DecimalFormat();
        fmt.setMinimumFractionDigits(decimals);
        fmt.setMaximumFractionDigits(decimals);
        fmt.setGroupingUsed(true);
        return fmt.format(amount);
    }

    public String getAmountText()        { return formatAmount(amount, 2); }
    public String getInverseAmountText() { return formatAmount(amount * rates.getLongRate() / (1 - markup), 3); }
    /**
     * With amount 100, short rate 1.5 and markup 0.02, the result is 100 × 1.5 × 0.98 = 147, shown
     * as "147.000".
     */
    public String getQuoteAmountText()   { return formatAmount(amount * rates.getShortRate() * (1 - markup), 3); }
    public String getBaseCode()          { return rates.getBase().getIso(); }
    public String getRateText()          { return formatAmount(rate, 2); }
    public String getInverseRateText()   { return formatAmount(rate / rates.getLongRate() * (1 - markup), 3); }
    public String getBaseInverseText()   { return formatAmount(rate / rates.getShortRate() / (1 - markup), 3); }
    public String getQuoteCode()         { return rates.getQuote().getIso(); }
    public String getQuoteName()         { return rates.getPairName(); }
}
