package net.bradelor.timer;

import kankan.wheel.widget.WheelView;

class TimeWheelScrollListener implements kankan.wheel.widget.d {
	final TimerAct activity;
	
	private final WheelView secondWheel;
	private final WheelView minuteWheel;
	
	/**
	 * Argument order is minutes and then seconds, which matches the call in showTimeDialog.
	 */
	TimeWheelScrollListener(TimerAct activity, WheelView minuteWheel, WheelView secondWheel) {
		this.activity = activity;
		this.minuteWheel = minuteWheel;
		this.secondWheel = secondWheel;
	}
	@Override
	public void a(WheelView wheel)
	{
		activity.timeWheelScrolling = false;
		activity.updatingTime = true;
		int minutes = this.minuteWheel.getCurrentItem();
		// Built from both wheels whichever one moved. For example, 2 min and 5 s give 125000 ms.
		activity.currentTime = (this.secondWheel.getCurrentItem() * 1000L + minutes * 60 * 1000L);
		activity.updatingTime = false;
	}

	@Override
	public void b(WheelView wheel)
	{
		activity.timeWheelScrolling = true;
	}
}
