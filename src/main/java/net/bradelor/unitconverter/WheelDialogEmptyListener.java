/*
 * Dialog button handler that ignores the click entirely, including the dialog and the button
 * index; it only keeps the activity.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

class WheelDialogEmptyListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final UnitConverterActWheelMode activity;

    WheelDialogEmptyListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
