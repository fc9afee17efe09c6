/*
 * When run, this schedules the activity's repeatTask on its handler to run 300 ms later.
 */
package net.bradelor.vibrometer;

class PostDelayedRunner implements Runnable
{
	final VibrometerAct activity;

	PostDelayedRunner(VibrometerAct activity) {this.activity = activity;}

	public void run()
    {
    	activity.handler.postDelayed(activity.repeatTask, 300);
    }
}
