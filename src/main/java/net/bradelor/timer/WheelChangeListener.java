/*
 * Implements the wheel widget's change callback for TimerAct; its body is empty, so a wheel change
 * triggers nothing here.
 */
package net.bradelor.timer;

import net.bradelor.widget.adapters.WheelView;

class WheelChangeListener implements net.bradelor.widget.adapters.WheelChangeListener
{
    final TimerAct owner;



    WheelChangeListener(TimerAct owner)
    {
        this.owner = owner;
    }



    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue)
    {
    }
}
