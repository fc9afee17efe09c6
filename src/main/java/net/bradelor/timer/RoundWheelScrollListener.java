/*
 * Tracks drags on the round wheel through flags shared with the activity, and when a drag ends
 * copies the wheel's current item into selectedRound, the value RoundOkListener later checks and
 * applies.
 */
package net.bradelor.timer;

import net.bradelor.widget.adapters.WheelScrollListener;
import net.bradelor.widget.adapters.WheelView;

class RoundWheelScrollListener implements WheelScrollListener {
	final TimerAct activity;
	
	private final WheelView roundWheel;
	
	RoundWheelScrollListener(TimerAct activity, WheelView roundWheel) {
		this.activity = activity;
		this.roundWheel = roundWheel;
	}
	@Override
	public void onScrollingFinished(WheelView wheel)
	{
		activity.roundWheelScrolling = false;
		activity.roundWheelUpdating = true;
		// Reads the wheel held since construction, not the callback argument.
		activity.selectedRound = roundWheel.getCurrentItem();
		activity.updatingTime = false;
	}

	@Override
	public void onScrollingStarted(WheelView wheel)
	{
		activity.roundWheelScrolling = true;
	}
}
