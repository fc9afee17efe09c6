/*
 * On any click, asks the wheel-mode activity to show the dialog with id 1; the clicked view is not
 * examined.
 */
package net.bradelor.unitconverter;

import android.view.View;

class WheelModeDialogOpenListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        activity.showDialog(1);
    }

    final UnitConverterActWheelMode activity;

    WheelModeDialogOpenListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
