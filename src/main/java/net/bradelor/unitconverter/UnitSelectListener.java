/*
 * Switches the wheel activity to the chosen category: it loads the category's unit arrays, saves
 * preferences, marks every unit as shown and then rebuilds the views. It stops as soon as loading
 * reports failure.
 */
package net.bradelor.unitconverter;

import net.bradelor.dialog.OnChoiceListener;

class UnitSelectListener
    implements OnChoiceListener
{

    @Override
    public void onChoose(int which)
    {
        if(!activity.loadUnitArrays(which))
            return;
        activity.savePreferences();
        // Sized after the load, so the flags match the new category's mainUnits count rather than
        // the previous one.
        activity.isDispUnit = new boolean[activity.mainUnits.length];
        for(int i = 0; i < activity.isDispUnit.length; i++)
            activity.isDispUnit[i] = true;

        activity.applyCategory(which);
    }

    final UnitConverterActWheelMode activity;

    UnitSelectListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
