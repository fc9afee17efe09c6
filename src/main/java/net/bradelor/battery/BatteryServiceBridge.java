/*
 * Binder subclass that forwards getBatteryLevel and refresh straight to the BatteryService it
 * wraps.
 */
package net.bradelor.battery;

class BatteryServiceBridge extends BatteryServiceBinder {
	final BatteryService service;

	BatteryServiceBridge(BatteryService bs) {
		service = bs;
	}

	@Override
	public int getBatteryLevel() {
		return this.service.getBatteryLevel();
	}

	@Override
	public void refresh(){
		this.service.refresh();
	}
}
