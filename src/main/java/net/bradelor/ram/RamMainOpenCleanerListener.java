package net.bradelor.ram;

import android.content.Intent;
import android.view.View;

/**
 * Handles clicks for RAM Cleaner button
 *
 */
class RamMainOpenCleanerListener implements View.OnClickListener
{
    final RamMainActivity activity;

    /**
     * Constructor that sets the activity
     */
	RamMainOpenCleanerListener(RamMainActivity activity)
	{
	    this.activity = activity;
	}

    /**
     * Required method to initialize RAM Cleaner activity
     */
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, RAMCleaner.class);
		activity.startActivity(intent);
		// Finishing here removes the main activity from the back stack, so back from RAMCleaner
		// does not return to it.
		activity.finish();
	}
}
