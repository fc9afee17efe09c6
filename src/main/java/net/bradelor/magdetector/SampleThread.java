/*
 * Loops until stopped, sleeping sampleInterval milliseconds then sending an empty message to
 * sampleHandler; the interval is re-read each pass, so changes apply next cycle.
 */
package net.bradelor.magdetector;

class SampleThread extends Thread {
	final MagDetectorAct activity;
	
	SampleThread(MagDetectorAct act) {
		super();
		activity = act;
	}
	
	@Override
	public void run(){
		while(!(activity.stopped)){
			try {
				Thread.sleep(activity.sampleInterval);
			} catch (InterruptedException e) {
			}
			
			activity.sampleHandler.sendMessage(activity.sampleHandler.obtainMessage());
		}
	} // end of run()
}
