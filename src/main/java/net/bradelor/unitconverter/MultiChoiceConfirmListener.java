package net.bradelor.unitconverter;

import android.content.DialogInterface;

import net.bradelor.dialog.MultiChoiceDialog;

/**
 * Applies the units checked in the selection dialog.
 */
class MultiChoiceConfirmListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        int j = 0;
        // The flags replace isDispUnit only after the count check, so a rejected choice keeps it.
        boolean[] checked = selectionDialog.getCheckedStates();
        for(int k = 0; k < checked.length; k++)
            if(checked[k])
                j++;

        // At least two units must be checked. Otherwise dialog 4 is shown and the selection dialog
        // stays open.
        if(j > 1)
        {
            // Reloads using category as the category, then rebuilds the wheels with the new
            // flags.
            activity.isDispUnit = checked;
            activity.savePreferences();
            activity.loadUnitArrays(activity.category);
            activity.applyCategory(activity.category);
            selectionDialog.cancel();
        } else
        {
            activity.showDialog(4);
        }
    }

    final UnitConverterActWheelMode activity;
    private final MultiChoiceDialog selectionDialog;

    MultiChoiceConfirmListener(UnitConverterActWheelMode unitconverteractwheelmode, MultiChoiceDialog multichoicedialog)
    {
        super();
        activity = unitconverteractwheelmode;
        selectionDialog = multichoicedialog;
    }
}
