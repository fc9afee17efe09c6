/*
 * Moves the clicked wheel to the tapped item, passing true to animate; showRoundDialog attaches it
 * to the round wheel so a tap selects.
 */
package net.bradelor.timer;

import net.bradelor.widget.adapters.WheelClickedListener;
import net.bradelor.widget.adapters.WheelView;

class RoundItemClickListener implements WheelClickedListener {
	final TimerAct activity;
	RoundItemClickListener(TimerAct activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
        wheel.setCurrentItem(itemIndex, true);
    }
}
