/*
 * Responds to round wheel changes only while no drag is in progress, setting roundWheelUpdating
 * true and then false; no value is read from the wheel.
 */
package net.bradelor.timer;

import net.bradelor.widget.adapters.WheelChangeListener;
import net.bradelor.widget.adapters.WheelView;

class RoundWheelChangeListener implements WheelChangeListener {
	final TimerAct activity;
	RoundWheelChangeListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (!activity.roundWheelScrolling) {
            activity.roundWheelUpdating = true;
            activity.roundWheelUpdating = false;
        }
	}
}
