package net.bradelor.ram;

import android.content.Intent;
import android.view.View;

/**
 * Handles clicks for App Cache button
 *
 */
class RamMainOpenCacheListener implements View.OnClickListener
{
    final RamMainActivity activity;

    /**
     * Constructor that sets the activity
     */
	RamMainOpenCacheListener(RamMainActivity activity)
	{
	    this.activity = activity;
	}

    /**
     * Required method to intialize App Cache activity
     */
	@Override
	public void onClick(View view)
	{
		// Unlike the cleaner and configurator buttons, this does not finish the main activity, so
		// back returns to it.
		Intent intent = new Intent(activity, ClearAppsCache.class);
		activity.startActivity(intent);
	}
}
