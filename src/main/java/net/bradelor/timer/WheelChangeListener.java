package net.bradelor.timer;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class WheelChangeListener implements OnWheelChangedListener
{
    final TimerAct owner;



    WheelChangeListener(TimerAct owner)
    {
        this.owner = owner;
    }



    /**
     * Wheel changes trigger no action in this listener.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
    }
}
