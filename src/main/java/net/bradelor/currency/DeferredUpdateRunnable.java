package net.bradelor.currency;

//triggers an update of the activity's converter
class DeferredUpdateRunnable implements Runnable {

	final CurrencyAct activity;
	
	DeferredUpdateRunnable(CurrencyAct act) {
		activity = act;
	}
	
	/**
	 * Each run performs one full converter update, so posting it twice updates twice.
	 */
	@Override
	public void run() {
		activity.converter.refreshFavorites();
	}

}
