/*
 * Waits 100 ms on its own thread, then sends one empty message to the activity's handler; an
 * interrupt during the wait prints the trace and sends nothing.
 */
package net.bradelor.unitconverter;

import android.util.Log;

class WheelStartThread extends Thread
{

    @Override
    public void run()
    {
        Log.i(UnitConverterActWheelMode.TAG, "WheelStartThread is run()");
        try
        {
            Thread.sleep(100L);
            activity.handler.sendMessage(activity.handler.obtainMessage());
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    final UnitConverterActWheelMode activity;

    WheelStartThread(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
