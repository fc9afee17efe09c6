package net.bradelor.timer;

import kankan.wheel.widget.WheelView;

/**
 * One instance serves both time wheels, acting on whichever wheel is passed in.
 */
class WheelItemClickListener implements kankan.wheel.widget.c {
	final TimerAct activity;
	WheelItemClickListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void a(WheelView wheel, int itemIndex) {
        wheel.a(itemIndex, true);
    }
}
