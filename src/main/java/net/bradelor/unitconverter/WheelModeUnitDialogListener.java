/*
 * Chooses which dialog to show from the current category: id 5 when category is 105, and id 2 for
 * every other category.
 */
package net.bradelor.unitconverter;

import android.view.View;

class WheelModeUnitDialogListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        if(activity.category == 105)
            activity.showDialog(5);
        else
            activity.showDialog(2);
    }

    final UnitConverterActWheelMode activity;

    WheelModeUnitDialogListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
