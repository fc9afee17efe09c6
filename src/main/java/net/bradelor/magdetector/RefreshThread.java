/*
 * Sends an empty message to refreshHandler about every 20 ms until the activity's stopped flag is
 * set, driving periodic work on that handler.
 */
package net.bradelor.magdetector;

class RefreshThread extends Thread {
	final MagDetectorAct activity;
	
	RefreshThread(MagDetectorAct act) {
		super();
		activity = act;
	}
	
	@Override
	public void run(){
		while(!activity.stopped){
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
			
			activity.refreshHandler.sendMessage(activity.refreshHandler.obtainMessage());
		}
	} // end of run()
}
