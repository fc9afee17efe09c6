package net.bradelor;

import android.os.Binder;

/**
 * Binder handed to clients of {@link LocalService}, giving direct access to the service.
 */
public class LocalBinder extends Binder {
    /**
     * Kept so clients bound from this same process can call the service directly.
     */
    final LocalService service;
    public LocalBinder(LocalService service) {
        this.service = service;
    }
    /**
     * Returns the same instance passed to the constructor, never a copy.
     */
    LocalService getService() {
        return service;
    }
}
