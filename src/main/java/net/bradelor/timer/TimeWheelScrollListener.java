/*
 * Watches both wheels of the duration dialog: a drag start sets timeWheelScrolling, and a drag end
 * rebuilds currentTime in milliseconds from the minute and second wheels, with updatingTime raised
 * during the write.
 */
package net.bradelor.timer;

import net.bradelor.widget.adapters.WheelScrollListener;
import net.bradelor.widget.adapters.WheelView;

class TimeWheelScrollListener implements WheelScrollListener {
	final TimerAct activity;
	
	private final WheelView secondWheel;
	private final WheelView minuteWheel;
	
	/**
	 * Argument order is minute wheel then second wheel, matching the call in showTimeDialog.
	 */
	TimeWheelScrollListener(TimerAct activity, WheelView minuteWheel, WheelView secondWheel) {
		this.activity = activity;
		this.minuteWheel = minuteWheel;
		this.secondWheel = secondWheel;
	}
	@Override
	public void onScrollingFinished(WheelView wheel)
	{
		activity.timeWheelScrolling = false;
		activity.updatingTime = true;
		int minutes = this.minuteWheel.getCurrentItem();
		// Example: minute item 2 and second item 30 give 30 * 1000 + 2 * 60000 = 150000 ms.
		activity.currentTime = (this.secondWheel.getCurrentItem() * 1000L + minutes * 60 * 1000L);
		activity.updatingTime = false;
	}

	@Override
	public void onScrollingStarted(WheelView wheel)
	{
		activity.timeWheelScrolling = true;
	}
}
