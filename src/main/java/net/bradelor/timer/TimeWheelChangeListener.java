package net.bradelor.timer;

import kankan.wheel.widget.WheelView;

/**
 * One instance is shared by the minute and second wheels. It does nothing while timeWheelScrolling
 * is set.
 */
class TimeWheelChangeListener implements kankan.wheel.widget.b {
	final TimerAct activity;
	TimeWheelChangeListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void a(WheelView wheel, int oldValue, int newValue) {
        if (!activity.timeWheelScrolling) {
            activity.updatingTime = true;
            activity.updatingTime = false;
        }
	}
}
