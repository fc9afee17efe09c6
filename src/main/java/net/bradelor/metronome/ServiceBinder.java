/*
 * Binder handed out by BackgroundService.onBind, carrying a reference to that service.
 */
package net.bradelor.metronome;

import android.os.Binder;

public class ServiceBinder extends Binder {
	final BackgroundService service;

    public ServiceBinder(BackgroundService service) {
        this.service = service;
    }
}
