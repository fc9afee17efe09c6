/*
 * Adds a decimal point to the wheel activity's inputText at most once and shows the result; a text
 * already holding '.' is left unchanged.
 */
package net.bradelor.unitconverter;

import android.view.View;

class DecimalKeyListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if(!activity.inputText.equals("0") && !activity.inputText.contains("."))
        {
            // '-0.' is shown raw, while other texts, e.g. '12' becoming '12.', show formatNumber
            // output with a point appended.
            if(activity.inputText.equals("-0"))
            {
                activity.inputText = activity.converter.appendInput(activity.inputText, ".");
                activity.inputTextView.setText(activity.inputText);
            } else
            {
                activity.inputText = activity.converter.appendInput(activity.inputText, ".");
                activity.inputTextView.setText((new StringBuilder(String.valueOf(activity.converter.formatNumber(activity.inputText, activity.category)))).append(".").toString());
            }
        } else
        if(activity.inputText.equals("0"))
        {
            // For a bare '0' the append receives '0.' instead of '.', and the result is shown
            // unformatted.
            activity.inputText = activity.converter.appendInput(activity.inputText, "0.");
            activity.inputTextView.setText(activity.inputText);
        }
    }

    final UnitConverterActWheelMode activity;

    DecimalKeyListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
