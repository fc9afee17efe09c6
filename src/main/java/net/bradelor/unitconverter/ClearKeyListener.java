/*
 * Resets the wheel activity's inputText to '0' on any click, shows it through formatNumber and
 * logs the new value.
 */
package net.bradelor.unitconverter;

import android.util.Log;
import android.view.View;

class ClearKeyListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        activity.inputText = "0";
        activity.inputTextView.setText(activity.converter.formatNumber(activity.inputText, activity.category));
        Log.i(UnitConverterActWheelMode.TAG, (new StringBuilder("inputText = ")).append(activity.inputText).toString());
    }

    final UnitConverterActWheelMode activity;

    ClearKeyListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
