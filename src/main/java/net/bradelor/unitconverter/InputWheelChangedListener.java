package net.bradelor.unitconverter;

import android.util.Log;

import net.bradelor.R;
import net.bradelor.widget.adapters.WheelChangeListener;
import net.bradelor.widget.adapters.WheelView;

/**
 * Stores the newly selected input unit when the input wheel turns.
 */
class InputWheelChangedListener
    implements WheelChangeListener
{

    @Override
    public void onWheelChanged(WheelView wheelview, int i, int j)
    {
        Log.d(UnitConverterActWheelMode.TAG, (new StringBuilder("old = ")).append(i).append("  new = ").append(j).toString());
        // i is the old index and j the new one. j is stored before refreshViews runs, so the update
        // sees the new unit.
        activity.inputUnit = j;
        activity.refreshViews(R.id.converter_act_wheel_mode_wheel_input);
    }

    final UnitConverterActWheelMode activity;

    InputWheelChangedListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
