/*
 * Shows the RAM-cleaned toast and starts RamMainActivity, using the activity held by the given
 * KillSelectedTask.
 */
package net.bradelor.ram;

import android.content.Intent;
import android.widget.Toast;

import net.bradelor.R;

class ReturnToMainRunnable implements Runnable {
	
	final KillSelectedTask task;

	ReturnToMainRunnable(KillSelectedTask t) {
		task = t;
	}

	public void run() {
		
		Toast.makeText(task.activity, task.activity.getString(R.string.ram_cleaned), Toast.LENGTH_SHORT).show();
		
		Intent i = new Intent(task.activity, RamMainActivity.class);
		task.activity.startActivity(i);		
	}
	
}
