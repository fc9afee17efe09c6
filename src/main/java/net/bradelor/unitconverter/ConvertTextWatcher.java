/*
 * Recomputes the conversion each time the watched text changes and writes the formatted result to
 * mTxtView_To; only the after-change callback does any work.
 */
package net.bradelor.unitconverter;

import android.text.Editable;
import android.text.TextWatcher;

class ConvertTextWatcher
    implements TextWatcher
{

    /**
     * The Editable is ignored and the value is read from activity.inputText, so callers must
     * assign that field before changing the watched text, as the key listeners do.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        double d;
        // Types 105 and 115 have their own conversion routines. Every other type converts through
        // rateList, indexed by the selected input and output units.
        if(activity.category == 105)
            d = activity.converter.convertTemperature(activity.inputText, activity.inputUnit, activity.outputUnit);
        else
        if(activity.category == 115)
            d = activity.converter.calcFuelResult(activity.inputText, ConverterUtils.toFullUnitIndex(activity.isDispUnit, activity.inputUnit), ConverterUtils.toFullUnitIndex(activity.isDispUnit, activity.outputUnit));
        else
            d = activity.converter.scaleValue(activity.inputText, ((Double)activity.rateList.get(activity.inputUnit)).doubleValue(), ((Double)activity.rateList.get(activity.outputUnit)).doubleValue());
        // The double is turned back into text for formatNumber, e.g. 2.5 becomes '2.5' and is then
        // formatted for the current category.
        activity.mTxtView_To.setText(activity.converter.formatNumber(String.valueOf(d), activity.category));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int i, int j, int k)
    {
    }

    final UnitConverterActWheelMode activity;

    ConvertTextWatcher(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
