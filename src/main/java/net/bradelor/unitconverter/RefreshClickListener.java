/*
 * Swaps the conversion direction by moving each wheel, with animation, to the unit index the other
 * wheel currently holds.
 */
package net.bradelor.unitconverter;

import android.view.View;

/**
 * Swaps the selected positions of the two wheels.
 */
class RefreshClickListener implements View.OnClickListener {
    final UnitConverterActWheelMode owner;

    RefreshClickListener(UnitConverterActWheelMode owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.wheelInput.setCurrentItem(owner.outputUnit, true);
        owner.wheelOutput.setCurrentItem(owner.inputUnit, true);
    }
}
