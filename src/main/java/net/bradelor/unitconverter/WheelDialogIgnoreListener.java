/*
 * Button handler for a dialog whose onClick leaves everything untouched; the dialog, the index and
 * the stored activity go unread.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

class WheelDialogIgnoreListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final UnitConverterActWheelMode activity;

    WheelDialogIgnoreListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
