/*
 * Removes the last typed character from the wheel activity's inputText and redraws inputTextView.
 * A lone '-' or a single remaining character becomes '0'. Decimal input shows a formatted integer
 * part with the typed fraction or trailing point kept. The new inputText is logged after every
 * click, including when nothing changed.
 */
package net.bradelor.unitconverter;

import android.util.Log;
import android.view.View;

class BackspaceKeyListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if(activity.inputText.length() > 1)
        {
            activity.inputText = activity.inputText.substring(0, activity.inputText.length() - 1);
            // Deleting the only digit after a minus sign, e.g. '-7' cut to '-', leaves no number,
            // so the text resets to '0'.
            if(activity.inputText.equals("-"))
            {
                activity.inputText = "0";
                activity.inputTextView.setText(activity.converter.formatNumber(activity.inputText, activity.category));
            } else
            if(activity.inputText.contains(".") && activity.inputText.length() < 12)
            {
                // With a fraction present, e.g. '1.25' cut to '1.2', only the integer part goes
                // through formatNumber and '.2' is appended as typed; a text ending in '.', e.g.
                // '12.', shows the formatted text plus a trailing point.
                if(!activity.inputText.substring(activity.inputText.length() - 1).equals(".")){
                    String s[] = activity.inputText.split("\\.");
                    if(s[0].equals("-0"))
                        activity.inputTextView.setText((new StringBuilder("-")).append(activity.converter.formatNumber(s[0], activity.category)).append(".").append(s[1]).toString());
                    else
                        activity.inputTextView.setText((new StringBuilder(String.valueOf(activity.converter.formatNumber(s[0], activity.category)))).append(".").append(s[1]).toString());
                }else
                if(activity.inputText.contains("-0"))
                    activity.inputTextView.setText((new StringBuilder("-")).append(activity.converter.formatNumber(activity.inputText, activity.category)).append(".").toString());
                else
                    activity.inputTextView.setText((new StringBuilder(String.valueOf(activity.converter.formatNumber(activity.inputText, activity.category)))).append(".").toString());
            } else
            if(activity.inputText.equals("-0"))
                activity.inputTextView.setText("-0");
            else
                activity.inputTextView.setText(activity.converter.formatNumber(activity.inputText, activity.category));
        } else
        if(activity.inputText.length() == 1 && !activity.inputText.equals("0"))
        {
            // One character left that is not '0', e.g. '7', becomes '0'; a lone '0' or an empty
            // text is left as it is.
            activity.inputText = "0";
            activity.inputTextView.setText(activity.converter.formatNumber(activity.inputText, activity.category));
        }
        Log.i(UnitConverterActWheelMode.TAG, (new StringBuilder("inputText = ")).append(activity.inputText).toString());
    }

    final UnitConverterActWheelMode activity;

    BackspaceKeyListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
