/*
 * Shared by the minute and second wheels; while neither is being dragged it sets updatingTime true
 * then false, leaving currentTime to the scroll listener.
 */
package net.bradelor.timer;

import net.bradelor.widget.adapters.WheelChangeListener;
import net.bradelor.widget.adapters.WheelView;

class TimeWheelChangeListener implements WheelChangeListener {
	final TimerAct activity;
	TimeWheelChangeListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (!activity.timeWheelScrolling) {
            activity.updatingTime = true;
            activity.updatingTime = false;
        }
	}
}
