/*
 * Clients get this binder when they bind, and the service's own subclass supplies both methods.
 */
package net.bradelor.battery;

import android.os.Binder;

/**
 * What a client bound to BatteryService can ask of it.
 */
abstract class BatteryServiceBinder extends Binder {
	public abstract int getBatteryLevel();

	public abstract void refresh();
}
