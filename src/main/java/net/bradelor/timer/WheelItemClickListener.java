/*
 * Moves the tapped wheel to the clicked item with the animate flag set; showTimeDialog shares one
 * instance between its minute and second wheels.
 */
package net.bradelor.timer;

import net.bradelor.widget.adapters.WheelClickedListener;
import net.bradelor.widget.adapters.WheelView;

class WheelItemClickListener implements WheelClickedListener {
	final TimerAct activity;
	WheelItemClickListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }
}
