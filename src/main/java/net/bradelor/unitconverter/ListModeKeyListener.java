/*
 * Handles digit keys 1 to 9 in list mode. The clicked view's id picks the digit, which is appended
 * to inputText through converterUtils. The formatted text is then shown in inputView, and the
 * activity is told that the input changed.
 */
package net.bradelor.unitconverter;

import android.view.View;

import net.bradelor.R;

class ListModeKeyListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // Only these nine ids change inputText; any other view id falls to default and leaves the
        // text as it was.
        switch(v.getId())
        {
        case R.id.converter_act_list_mode_btn_7: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "7");
            break;

        case R.id.converter_act_list_mode_btn_8: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "8");
            break;

        case R.id.converter_act_list_mode_btn_9: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "9");
            break;

        case R.id.converter_act_list_mode_btn_4: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "4");
            break;

        case R.id.converter_act_list_mode_btn_5: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "5");
            break;

        case R.id.converter_act_list_mode_btn_6: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "6");
            break;

        case R.id.converter_act_list_mode_btn_1: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "1");
            break;

        case R.id.converter_act_list_mode_btn_2: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "2");
            break;

        case R.id.converter_act_list_mode_btn_3: 
            activity.inputText = activity.converterUtils.appendInput(activity.inputText, "3");
            break;

        default:
            break;
        }
        // Runs even when no digit matched, so the view is reformatted and onInputChanged fires on
        // every click.
        activity.inputView.setText(activity.converterUtils.formatNumber(activity.inputText, activity.category));
        // Called after inputView is updated, so onInputChanged sees both the new inputText and the
        // refreshed view.
        activity.onInputChanged();
    }

    /**
     * A list-mode activity, unlike the wheel-mode activity that the other key listeners are bound
     * to.
     */
    final UnitConverterActListMode activity;

    ListModeKeyListener(UnitConverterActListMode unitconverteractlistmode)
    {
        super();
        activity = unitconverteractlistmode;
    }
}
