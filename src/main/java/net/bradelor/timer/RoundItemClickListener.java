package net.bradelor.timer;

import kankan.wheel.widget.WheelView;

/**
 * Passes the clicked index back to the same wheel. selectedRound is not updated here.
 */
class RoundItemClickListener implements kankan.wheel.widget.c {
	final TimerAct activity;
	RoundItemClickListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void a(WheelView wheel, int itemIndex) {
        wheel.a(itemIndex, true);
    }
}
