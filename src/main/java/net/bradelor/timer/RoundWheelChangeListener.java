package net.bradelor.timer;

import kankan.wheel.widget.WheelView;

/**
 * Attached only to the round wheel in showRoundDialog. It does nothing while roundWheelScrolling
 * is set.
 */
class RoundWheelChangeListener implements kankan.wheel.widget.b {
	final TimerAct activity;
	RoundWheelChangeListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void a(WheelView wheel, int oldValue, int newValue) {
        if (!activity.roundWheelScrolling) {
            activity.roundWheelUpdating = true;
            activity.roundWheelUpdating = false;
        }
	}
}
