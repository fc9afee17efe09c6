package net.bradelor.unitconverter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the output after each change to the watched text. Only afterTextChanged does any
 * work.
 */
class ConvertTextWatcher
    implements TextWatcher
{

    @Override
    public void afterTextChanged(Editable s)
    {
        double d;
        // Types 105 and 115 have their own conversion routines. Every other type converts through
        // unitRatios, indexed by the selected input and output units.
        if(activity.converterType == 105)
            d = activity.converter.convertSpecialUnits(activity.inputText, activity.inputUnitIndex, activity.outputUnitIndex);
        else
        if(activity.converterType == 115)
            d = activity.converter.convertByIndex(activity.inputText, activity.inputUnitIndex, activity.outputUnitIndex);
        else
            d = activity.converter.convertByRatio(activity.inputText, ((Double)activity.unitRatios.get(activity.inputUnitIndex)).doubleValue(), ((Double)activity.unitRatios.get(activity.outputUnitIndex)).doubleValue());
        // The double goes through String.valueOf and is then formatted for the current type.
        activity.outputTextView.setText(activity.converter.formatNumber(String.valueOf(d), activity.converterType));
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
