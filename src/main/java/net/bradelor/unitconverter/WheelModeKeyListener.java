/*
 * Handles digit keys 1 to 9 in wheel mode. The clicked view's id picks the digit,
 * converter.appendInput adds it to inputText, and inputTextView shows the result through
 * formatNumber for the current category.
 */
package net.bradelor.unitconverter;

import android.view.View;

import net.bradelor.R;

class WheelModeKeyListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Only these nine ids change inputText; '0' and '.' have no case here, and any other id
        // falls through default unchanged.
        switch(v.getId())
        {
        case R.id.converter_act_wheel_mode_btn_7: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "7");
            break;

        case R.id.converter_act_wheel_mode_btn_8: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "8");
            break;

        case R.id.converter_act_wheel_mode_btn_9: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "9");
            break;

        case R.id.converter_act_wheel_mode_btn_4: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "4");
            break;

        case R.id.converter_act_wheel_mode_btn_5: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "5");
            break;

        case R.id.converter_act_wheel_mode_btn_6: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "6");
            break;

        case R.id.converter_act_wheel_mode_btn_1: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "1");
            break;

        case R.id.converter_act_wheel_mode_btn_2: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "2");
            break;

        case R.id.converter_act_wheel_mode_btn_3: 
            activity.inputText = activity.converter.appendInput(activity.inputText, "3");
            break;

        default:
            break;
        }
        // Reformats on every click, matched or not; unlike the list-mode listener, this one only
        // updates the view and calls no input-changed hook.
        activity.inputTextView.setText(activity.converter.formatNumber(activity.inputText, activity.category));
    }

    /**
     * The wheel-mode activity whose inputText and inputTextView this listener reads and replaces.
     */
    final UnitConverterActWheelMode activity;

    WheelModeKeyListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
