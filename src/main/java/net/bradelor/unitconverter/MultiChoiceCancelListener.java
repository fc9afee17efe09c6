/*
 * Button handler that cancels the MultiChoiceDialog passed in at construction.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;

import net.bradelor.dialog.MultiChoiceDialog;

/**
 * Closes the unit selection dialog without applying anything. isDispUnit keeps its previous
 * flags.
 */
class MultiChoiceCancelListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Cancels the stored dialog rather than the DialogInterface argument, so it must be built
        // with the same dialog whose button it serves; i is ignored.
        selectionDialog.cancel();
    }

    final UnitConverterActWheelMode activity;
    private final MultiChoiceDialog selectionDialog;

    MultiChoiceCancelListener(UnitConverterActWheelMode unitconverteractwheelmode, MultiChoiceDialog multichoicedialog)
    {
        super();
        activity = unitconverteractwheelmode;
        selectionDialog = multichoicedialog;
    }
}
