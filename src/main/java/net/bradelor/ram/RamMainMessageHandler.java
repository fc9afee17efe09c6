/*
 * Updates the main screen's storage and memory readouts from values the activity has already
 * gathered. Message 1 is sent once the layout has been measured; it sizes the arc view and then
 * falls through into message 2. Message 2 is also sent by the refresh runnable on each poll, and
 * it redraws both texts and queues one animation event each for the storage and RAM series.
 */
package net.bradelor.ram;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import net.bradelor.oviewlib.animation.AnimationEventBuilder;

/**
 * Handles ui updates from background threads
 *
 */
class RamMainMessageHandler extends Handler
{
    final RamMainActivity activity;

    /**
     * Constructor that sets the activity
     */
    RamMainMessageHandler(RamMainActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Handles updates sent from background threads
     */
    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
            // set animation size, then falls through to update the info
            case 1:
                // In integer math scanCountA * 9 / 9 is scanCountA, which is larger than 8/10 of
                // it for any positive height, so 8/9 of the height is used: a height of 900 gives
                // 800. A height of 0 gives 0.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (activity.scanCountA * 9 / 9) > (activity.scanCountA * 8 / 10) ? (activity.scanCountA * 8 / 9)
                                : (activity.scanCountA * 9 / 9));
                activity.arcView.setLayoutParams(layoutParams);
                activity.arcView.setPadding(15, 16, 12, 16);

            // update storage and memory info
            case 2:
                // storage + animation
                long availStorageTemp = activity.totalStorage - activity.availableStorage;
                // Integer division runs before the float add, so the percent is truncated: 37 used
                // of 128 gives 3700 / 128 = 28. totalStorage must be non-zero, because long
                // division by zero throws.
                int storagePercent = Math.round((0.0f + availStorageTemp * 100 / activity.totalStorage));
                activity.storageTextView.setText(RamMainActivity.formatSizeValue(availStorageTemp, activity.storageUnit) + "/"
                        + activity.totalStorageText + " " + activity.storageUnit);
                activity.storagePercentView.setText(storagePercent + "%");

                // memory + animation
                long availRamTemp = RamMainActivity.totalRam - RamMainActivity.availableRam;
                // Same truncating percent for RAM; totalRam must be non-zero.
                int ramPercent = Math.round((0.0f + availRamTemp * 100 / RamMainActivity.totalRam));
                activity.ramTextView.setText(RamMainActivity.formatSizeValue(availRamTemp, RamMainActivity.memoryUnit) + "/"
                        + RamMainActivity.totalRamText + " " + RamMainActivity.memoryUnit);
                activity.ramPercentView.setText(ramPercent + "%");

                // update animation
                activity.arcView.addEvent(new AnimationEventBuilder(storagePercent).setPriority(activity.storageSeriesIndex).setDelay(100)
                        .setTimeout(1500).build());
                activity.arcView.addEvent(new AnimationEventBuilder(ramPercent).setPriority(activity.ramSeriesIndex).setDelay(100).setTimeout(1500)
                        .build());
                break;
        }
    }
}
