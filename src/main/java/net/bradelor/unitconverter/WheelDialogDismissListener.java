/*
 * Dialog button handler whose onClick does nothing with the dialog or the button index; it only
 * stores the activity.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

class WheelDialogDismissListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final UnitConverterActWheelMode activity;

    WheelDialogDismissListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
