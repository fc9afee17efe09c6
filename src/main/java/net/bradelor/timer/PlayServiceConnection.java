/*
 * Tracks Play's binding to Background, storing the service reference and the serviceBound flag
 * that every listener checks before calling the service.
 */
package net.bradelor.timer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class PlayServiceConnection implements ServiceConnection
{
    final Play owner;



    PlayServiceConnection(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onServiceConnected(ComponentName className, IBinder service)
    {
        // The cast needs the service to return a BackgroundBinder; any other IBinder throws
        // ClassCastException.
        BackgroundBinder binder = (BackgroundBinder)service;
        owner.timerService = binder.getService();
        owner.serviceBound = true;
    }



    @Override
    public void onServiceDisconnected(ComponentName arg0)
    {
        // Only the flag is cleared; timerService keeps its old reference, so callers must test
        // serviceBound first.
        owner.serviceBound = false;
    }
}
