/*
 * On any message, whatever its content, reloads the owner's unit arrays for the current category
 * and then applies that category, so the arrays are loaded before they are used.
 */
package net.bradelor.unitconverter;

import android.os.Handler;
import android.os.Message;

/**
 * Handler used to update data.
 */
class WheelUpdateHandler extends Handler {
    final UnitConverterActWheelMode owner;

    WheelUpdateHandler(UnitConverterActWheelMode owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.loadUnitArrays(owner.category);
        owner.applyCategory(owner.category);
    }
}
