/*
 * Returns false for every touch, so the event is never consumed and the view's normal handling
 * still runs; reading the id affects nothing.
 */
package net.bradelor.unitconverter;

import android.view.MotionEvent;
import android.view.View;

class WheelModeTouchListener
    implements View.OnTouchListener
{

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        v.getId();
        return false;
    }

    final UnitConverterActWheelMode activity;

    WheelModeTouchListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
