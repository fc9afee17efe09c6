package net.bradelor.ram;

import android.widget.LinearLayout;

/**
 * Initializes the animation layout size
 *
 */
class RamMainLayoutSizeRunnable implements Runnable
{
    final LinearLayout layout;
    final RamMainActivity activity;

    /**
     * Constructor that sets the activity and layout
     */
    RamMainLayoutSizeRunnable(RamMainActivity activity, LinearLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Required run method to set animation size to match layout
     */
    @Override
    public void run()
    {
        // These sizes are 0 until the layout has been measured. Message 1 sizes arcView from
        // scanCountA and then falls through to the info update.
        activity.scanCountA = layout.getHeight();
        activity.scanCountB = layout.getWidth();
        activity.uiHandler.sendEmptyMessage(1);
    }
}
