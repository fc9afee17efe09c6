package net.bradelor.ram;

import android.content.Intent;
import android.view.View;

/**
 * Handles clicks for Configurator button
 *
 */
class RamMainOpenConfigListener implements View.OnClickListener
{
    final RamMainActivity activity;

    /**
     * Constructor that sets the activity
     */
	RamMainOpenConfigListener(RamMainActivity activity)
	{
	    this.activity = activity;
	}

    /**
     * Required method to initialize Configurator activity
     */
	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity, Configure.class);
		activity.startActivity(intent);
		// Finishing here removes the main activity from the back stack, so back from Configure
		// does not return to it.
		activity.finish();
	}
}
