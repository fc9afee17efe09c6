/*
 * Lets the user pick a base and a quote currency for one home-screen widget, then stores them
 * along with a display amount and rate. onCreate reads the widget id, builds the converter and
 * preselects its default pair. The selector handlers open SelectCurrencyActivity, and its result
 * updates the chosen side. Saving computes the amount and rate, writes them under keys suffixed
 * with the widget id, redraws the widget and returns RESULT_OK with the id.
 */
package net.bradelor.currency;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import net.bradelor.R;

public class WidgetConfigurationActivity extends Activity
{
    // UI
    private Button saveButton;
    private BaseCurrencySelectorButton baseSelector;
    private QuoteCurrencySelectorButton quoteSelector;

    // Data model
    private CurrencyConverter converter;

    private int appWidgetId;
    private String baseIso;
    private String quoteIso;

    /**
     * Keeps the button's code, the button's name and the stored code in step.
     */
    private void setBaseCurrency(String cc)
    {
        baseSelector.setIso(cc);
        baseSelector.setName(converter.getCurrencyName(cc));
        baseIso = cc;
    }

    private void setQuoteCurrency(String cc)
    {
        quoteSelector.setIso(cc);
        quoteSelector.setName(converter.getCurrencyName(cc));
        quoteIso = cc;
    }

    private void initViews()
    {
        saveButton = (Button)findViewById(R.id.setWidgetButton);
        baseSelector = (BaseCurrencySelectorButton)findViewById(R.id.widget_baseCurrencySelectorButton);
        quoteSelector = (QuoteCurrencySelectorButton)findViewById(R.id.widget_quoteCurrencySelectorButton);

        saveButton.setOnClickListener(new SaveClickListener(this));

        baseIso  = converter.getBaseCurrency().getIso();
        quoteIso = converter.getQuoteCurrency().getIso();
        setBaseCurrency(baseIso);
        setQuoteCurrency(quoteIso);
    }

    /**
     * Suppose one USD converts to 1480 of the base. Then order is 10^(round(3.17) - 1) = 100, and
     * integer division gives 1400; amounts under 100 are only rounded. When the amount is 100 or
     * more, a base-to-quote rate of at least 10 resets it to 1, and a rate under 0.25 sets it to
     * round(1 / rate).
     */
    private void saveWidgetPreferences()
    {
        int amount;
        float rate;
        try {
            // Amount of the base currency worth about one US dollar
            amount = Math.round(converter.convertAmount("USD", baseIso, ConversionDirection.BASE_TO_QUOTE, 1, 0));
            try {
                // If only this pair fails, the rate falls back to 1 and the USD-based amount is
                // kept.
                rate = converter.convertAmount(baseIso, quoteIso, ConversionDirection.BASE_TO_QUOTE, 1, 0);
            } catch (ConversionException e) {
                rate = 1.0f;
            }
        } catch (ConversionException e) {
            amount = 1;
            rate = 1.0f;
        }
        // If one USD converts to less than 0.5 of the base, the rounded 0 is raised to 1.
        if (amount < 1) { amount = 1; }
        if (amount >= 100) {
            int order = (int)Math.pow(10, Math.round(Math.log10((double)amount)) - 1);
            amount = (Math.round(amount / order)) * order;
            if (rate >= 10.0f)        { amount = 1; }
            else if (rate < 0.25f)    { amount = Math.round(1.0f / rate); }
        }
        SharedPreferences prefs = getSharedPreferences("acc", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // Each key combines a prefix with the widget id, so every widget keeps its own settings.
        editor.putString(CurrencyConverterWidgetProvider.PREFIX_BASE + appWidgetId, baseIso);
        editor.putString(CurrencyConverterWidgetProvider.PREFIX_QUOTE + appWidgetId, quoteIso);
        editor.putInt(CurrencyConverterWidgetProvider.PREFIX_AMOUNT + appWidgetId, amount);
        editor.putFloat(CurrencyConverterWidgetProvider.PREFIX_LAST_CONVERTED + appWidgetId, rate);
        editor.commit();
    }

    // Event listeners
    public void BaseButtonClickHandler(View v)
    {
        openBaseSelector();
    }

    public void QuoteButtonClickHandler(View v)
    {
        openQuoteSelector();
    }

    public void finishConfiguration()
    {
        saveWidgetPreferences();
        // Runs after the commit, so the new values are already stored when the widget is redrawn.
        CurrencyConverterWidgetProvider.updateWidget(this, appWidgetId);
                
        Intent outValue = new Intent();
        // This key matches AppWidgetManager.EXTRA_APPWIDGET_ID, which the widget host reads
        // together with RESULT_OK.
        outValue.putExtra("appWidgetId", appWidgetId);
        setResult(RESULT_OK, outValue);
        finish();
    }

    protected void openBaseSelector()
    {
        Intent intent = new Intent(this, SelectCurrencyActivity.class);
        intent.putExtra("isBaseCurrency", true);
        // Request code 0 marks the base side; onActivityResult treats every other code as the
        // quote side.
        startActivityForResult(intent, 0);
    }

    protected void openQuoteSelector()
    {
        Intent intent = new Intent(this, SelectCurrencyActivity.class);
        intent.putExtra("isBaseCurrency", false);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a null result Intent skips the update; the result code is not consulted.
        if (data != null)
        {
            Bundle extras = data.getExtras();
            String isoCode = extras.getString("CURRENCY_ISO");
            if (requestCode == 0) { setBaseCurrency(isoCode); }
            else                  { setQuoteCurrency(isoCode); }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Without extras, appWidgetId keeps its field default of 0.
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // Set before anything else, so leaving the screen early cancels placing the widget.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.curren_widget_config);
        converter = new CurrencyConverter2(this);
        // initViews reads the converter's default currencies, so the converter is built and
        // refreshed first.
        converter.refresh();
        initViews();
    }

}
