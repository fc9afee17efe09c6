/*
 * Appends '0' to the wheel activity's inputText and shows it. It formats the whole text, or only
 * the integer part when the decimal text is short.
 */
package net.bradelor.unitconverter;

import android.view.View;

class ZeroKeyListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        activity.inputText = activity.converter.appendInput(activity.inputText, "0");
        // Splitting keeps typed fraction zeros visible: '1234.0' shows formatNumber('1234')
        // followed by '.0'. Text of 12 or more characters is formatted whole.
        if(activity.inputText.contains(".") && activity.inputText.length() < 12)
        {
            String s[] = activity.inputText.split("\\.");
            // A '-0' integer part gets its '-' prefixed to the formatted part.
            if(s[0].equals("-0"))
                activity.inputTextView.setText((new StringBuilder("-")).append(activity.converter.formatNumber(s[0], activity.category)).append(".").append(s[1]).toString());
            else
                activity.inputTextView.setText((new StringBuilder(String.valueOf(activity.converter.formatNumber(s[0], activity.category)))).append(".").append(s[1]).toString());
        } else
        {
            activity.inputTextView.setText(activity.converter.formatNumber(activity.inputText, activity.category));
        }
    }

    final UnitConverterActWheelMode activity;

    ZeroKeyListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
