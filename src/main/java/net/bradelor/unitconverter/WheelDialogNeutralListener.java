/*
 * Dialog click handler with an empty onClick, so pressing its button changes no state; the
 * activity reference is only stored.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

class WheelDialogNeutralListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final UnitConverterActWheelMode activity;

    WheelDialogNeutralListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
