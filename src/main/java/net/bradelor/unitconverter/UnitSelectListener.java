package net.bradelor.unitconverter;

import net.bradelor.dialog.OnChoiceListener;

/**
 * Switches the wheels to the chosen unit category.
 */
class UnitSelectListener
    implements OnChoiceListener
{

    @Override
    public void onChoose(int which)
    {
        // If loading fails, the state and the wheels stay as they were.
        if(!activity.loadCategory(which))
            return;
        activity.resetState();
        // Every unit in the new category starts checked, with one flag per label.
        activity.unitChecked = new boolean[activity.unitLabels.length];
        for(int i = 0; i < activity.unitChecked.length; i++)
            activity.unitChecked[i] = true;

        activity.setupWheels(which);
    }

    final UnitConverterActWheelMode activity;

    UnitSelectListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
