/*
 * Keeps two currency codes and two amount strings in a ConverterState in step. A change to an
 * amount, a code, the markup or the pair order converts from one side to the other through the
 * converter, then notifies the listener. state.direction records which side was last typed, and
 * markup changes and swaps recompute from that side. Amounts are default-locale strings with five
 * fraction digits, grouped for display and plain for editing, and are always parsed with the
 * grouped format. initState must run before the setters, because the amount strings stay null
 * until loadFromModel fills them.
 */
package net.bradelor.currency;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

public class ConverterModelImpl
        implements ConverterModel
{

    private ModelListener listener;
    private CurrencyConverter converter;
    private ConverterState state;
    private DecimalFormat groupedFormat;
    private DecimalFormat plainFormat;

    public ConverterModelImpl(CurrencyAct a, ModelListener l)
    {
        state = new ConverterState();
        groupedFormat = new DecimalFormat();
        plainFormat = new DecimalFormat();
        converter = new CurrencyConverter2(a, this);
        groupedFormat.setMinimumFractionDigits(5);
        groupedFormat.setMaximumFractionDigits(5);
        groupedFormat.setGroupingUsed(true);
        plainFormat.setMinimumFractionDigits(5);
        plainFormat.setMaximumFractionDigits(5);
        plainFormat.setGroupingUsed(false);
        loadCurrencies();
        listener = l;
    }

    /**
     * Identical strings count as equal. Otherwise both are parsed and their float values compared,
     * so "1,000.00000" and "1000" are equal. A string that fails to parse makes the two unequal.
     */
    private boolean ratesEqual(String first, String second)
    {
        if (!first.equals(second))
            try
            {
                if (groupedFormat.parse(first).floatValue() != groupedFormat.parse(second).floatValue())
                    return false;
            }
            catch (ParseException ex)
            {
                Log.e("ConverterModelImpl", ex.getMessage());
                return false;
            }
        return true;
    }

    /**
     * Parses the string and formats it again with grouping and five decimals, so "1234.5" becomes
     * "1,234.50000" in an English locale. Input that cannot be parsed is returned unchanged.
     */
    private String normalizeAmount(String n)
    {
        try
        {
            n = groupedFormat.format(groupedFormat.parse(n).floatValue());
        }
        catch (ParseException ex)
        {
            Log.e("ConverterModelImpl", ex.getMessage());
        }
        return n;
    }

    /**
     * DecimalFormat.parse(String) needs only a numeric prefix, so "12abc" counts as numeric. An
     * empty string, or one with a non-numeric start, throws and yields false.
     */
    private boolean isNumeric(String s)
    {
        boolean isNumeric = true;
        try
        {
            groupedFormat.parse(s);
        }
        catch (Exception e)
        {
            isNumeric = false;
        }

        return isNumeric;
    }

    /**
     * Stores the typed quote string as it is, then converts quote to base and writes the base side
     * formatted. An empty quote is stored without recomputing or notifying, and a
     * ConversionException is dropped without notifying either.
     */
    private void updateFromQuote(String n)
    {
        state.quoteAmount = n;
        try
        {
            if (state.quoteAmount.length() != 0)
            {
                float a = converter.convertAmount(state.baseIso, state.quoteIso, ConversionDirection.QUOTE_TO_BASE, groupedFormat.parse(state.quoteAmount).floatValue(), state.markup);
                state.baseAmount = groupedFormat.format(a);
                listener.onStateChanged();
            }
        }
        catch (ConversionException ex)
        {
        }
        catch (ParseException ex)
        {
            Log.e("ConverterModelImpl", ex.getMessage());
        }
    }

    /**
     * Works like normalizeAmount but without grouping, for editing, so "1,234.5" becomes
     * "1234.50000".
     */
    private String formatPlain(String n)
    {
        try
        {
            n = plainFormat.format(groupedFormat.parse(n).floatValue());
        }
        catch (ParseException ex)
        {
            Log.e("ConverterModelImpl", ex.getMessage());
        }
        return n;
    }

    private String getBaseName()
    {
        return converter.getCurrencyName(state.baseIso);
    }

    private String getQuoteName()
    {
        return converter.getCurrencyName(state.quoteIso);
    }

    /**
     * Seeds the state from the converter: bid and ask rates as the amounts, its default codes and
     * names, markup 0 and base-to-quote direction. updateFromBase then replaces quoteAmount with
     * the converted base amount.
     */
    private void loadFromModel()
    {
        state.lastUpdate = converter.getLastUpdate();
        state.baseAmount = groupedFormat.format(converter.getBidRate());
        state.quoteAmount = groupedFormat.format(converter.getAskRate());
        state.baseIso = converter.getBaseCurrency().getIso();
        state.quoteIso = converter.getQuoteCurrency().getIso();
        state.markup = 0.0F;
        state.direction = ConversionDirection.BASE_TO_QUOTE;
        state.baseName = getBaseName();
        state.quoteName = getQuoteName();
        updateFromBase();
    }

    /**
     * On a ConversionException the listener is still notified, so the view redraws with the
     * previous quote amount.
     */
    private void updateFromBase()
    {
        try
        {
            if (state.baseAmount.length() != 0)
            {
                float a = converter.convertAmount(state.baseIso, state.quoteIso, ConversionDirection.BASE_TO_QUOTE, groupedFormat.parse(state.baseAmount).floatValue(), state.markup);
                state.quoteAmount = groupedFormat.format(a);
                listener.onStateChanged();
            }
        }
        catch (ConversionException ex)
        {
            listener.onStateChanged();
        }
        catch (ParseException ex)
        {
            Log.e("ConverterModelImpl", ex.getMessage());
        }
    }

    public Vector getCurrencies()
    {
        return converter.getCurrencies();
    }

    public ConversionFormatter convert(String b, String q, float a, float r, float m)
    {
        return converter.createRate(b, q, a, r, m);
    }

    /**
     * Recomputes from whichever side the user last edited.
     */
    public void setMarkup(float markup)
    {
        state.markup = markup;
        if (state.direction == ConversionDirection.BASE_TO_QUOTE)
            updateFromBase();
        else
            updateFromQuote(state.quoteAmount);
    }

    /**
     * Changing either code recomputes the quote from the base amount, whatever the current
     * direction.
     */
    public void setBaseIso(String isoCode)
    {
        state.baseIso = isoCode;
        state.baseName = getBaseName();
        updateFromBase();
    }

    public void formatBaseAmount(boolean isForInput)
    {
        // Acts only when the amount contains the locale's decimal separator. For input it strips
        // grouping; otherwise it restores grouping and five decimals. The listener is notified in
        // both cases.
        if (state.baseAmount.contains((new StringBuilder()).append("").append(groupedFormat.getDecimalFormatSymbols().getDecimalSeparator()).toString()))
            if (isForInput)
                state.baseAmount = formatPlain(state.baseAmount);
            else
                state.baseAmount = normalizeAmount(state.baseAmount);
        listener.onStateChanged();
    }

    public ConverterState getState()
    {
        return state;
    }

    public void setBaseAmount(String base)
    {
        // Non-numeric input is ignored, and so is input equal in value to the current amount, such
        // as "1,000" against "1,000.00000". In those cases nothing is recomputed or notified.
        if (isNumeric(base) && !ratesEqual(state.baseAmount, base))
        {
            state.direction = ConversionDirection.BASE_TO_QUOTE;
            state.baseAmount = base;
            updateFromBase();
        }
    }

    public void formatQuoteAmount(boolean isForInput)
    {
        if (state.quoteAmount.contains((new StringBuilder()).append("").append(groupedFormat.getDecimalFormatSymbols().getDecimalSeparator()).toString()))
            if (isForInput)
                state.quoteAmount = formatPlain(state.quoteAmount);
            else
                state.quoteAmount = normalizeAmount(state.quoteAmount);
        listener.onStateChanged();
    }

    public void loadCurrencies()
    {
        converter.refresh();
    }

    public void setQuoteIso(String isoCode)
    {
        state.quoteIso = isoCode;
        state.quoteName = getQuoteName();
        updateFromBase();
    }

    public void initState()
    {
        loadFromModel();
    }

    public void setQuoteAmount(String quote)
    {
        // The new string is stored by updateFromQuote itself.
        if (isNumeric(quote) && !ratesEqual(state.quoteAmount, quote))
        {
            state.direction = ConversionDirection.QUOTE_TO_BASE;
            updateFromQuote(quote);
        }
    }

    public void refreshFavorites()
    {
        // Saves through the converter, then recomputes the quote side.
        reloadFavorites();
        updateFromBase();
    }

    /**
     * Swaps the names and codes but keeps both amount strings. The side named in state.direction
     * stays as typed and the other side is recomputed.
     */
    public void swapCurrencies()
    {
        String b = state.baseName;
        state.baseName = state.quoteName;
        state.quoteName = b;
        String i = state.baseIso;
        state.baseIso = state.quoteIso;
        state.quoteIso = i;
        if (state.direction == ConversionDirection.BASE_TO_QUOTE)
            updateFromBase();
        else
            updateFromQuote(state.quoteAmount);
    }

    public void loadRates()
    {
        converter.load();
    }

    /**
     * Only calls converter.save; refreshFavorites relies on it.
     */
    public void reloadFavorites()
    {
        converter.save();
    }


}
