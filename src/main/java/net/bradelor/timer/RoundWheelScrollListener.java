package net.bradelor.timer;

import kankan.wheel.widget.WheelView;

class RoundWheelScrollListener implements kankan.wheel.widget.d {
	final TimerAct activity;
	
	private final WheelView roundWheel;
	
	RoundWheelScrollListener(TimerAct activity, WheelView roundWheel) {
		this.activity = activity;
		this.roundWheel = roundWheel;
	}
	@Override
	public void a(WheelView wheel)
	{
		activity.roundWheelScrolling = false;
		activity.roundWheelUpdating = true;
		// This is the value RoundOkListener copies into roundCount when it is not 0.
		activity.selectedRound = roundWheel.getCurrentItem();
		activity.updatingTime = false;
	}

	@Override
	public void b(WheelView wheel)
	{
		activity.roundWheelScrolling = true;
	}
}
