package net.bradelor.currency;

//triggers an update of the activity's rate controller
class DeferredUpdateRunnable implements Runnable {

	final CurrencyAct activity;
	
	DeferredUpdateRunnable(CurrencyAct act) {
		activity = act;
	}
	
	/**
	 * Each run performs one full controller update, so posting it twice updates twice.
	 */
	@Override
	public void run() {
		activity.rateController.update();
	}

}
