/*
 * Connection passed by BaseActivity to bindService: on connect it casts the binder to LocalBinder,
 * stores its service in the owner's boundService and calls the owner's hook; on disconnect it
 * clears boundService before calling the hook.
 */
package net.bradelor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class BoundServiceConnection implements ServiceConnection {
    
    final BaseActivity owner;
    
    BoundServiceConnection(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        DebugLog.logDebug(owner.tag, "onServiceConnected");
        try {
            // The descriptor is read for the log only; a RemoteException is printed and the
            // connection still proceeds.
            DebugLog.logDebug(owner.tag, "getInterfaceDescriptor() "+binder.getInterfaceDescriptor());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The cast holds only for a LocalBinder; any other binder type throws ClassCastException
        // here.
        LocalBinder tempBinder = (LocalBinder)binder;
        owner.boundService = tempBinder.getService();
        owner.onBoundServiceConnected(name, binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        DebugLog.logDebug(owner.tag, "onServiceDisconnected");
        owner.boundService = null;
        owner.onBoundServiceDisconnected(name);
    }
}
