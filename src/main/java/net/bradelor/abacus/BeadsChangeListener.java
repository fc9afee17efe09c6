package net.bradelor.abacus;

import net.bradelor.views.AbacusBeadsView;
import net.bradelor.views.BeadsUpdateListener;

/**
 * Updates the column readouts after each bead change and plays tick feedback.
 */
class BeadsChangeListener implements BeadsUpdateListener {
	final AbacusAct activity;

	BeadsChangeListener(AbacusAct abacusActivity) {
		this.activity = abacusActivity;
	}

	@Override
	public void onBeadsUpdated(final AbacusBeadsView v, AbacusBead[] btb,
			AbacusRod[] btr) {
		for (int i = 0; i < btb.length; i++) {
			// Column value is the upper bead position times 5 plus the rod position; upper 1 and
			// rod 3 show 8. btb must not exceed twelve entries, and btr must be at least as long.
			activity.valueViews[i].setText(String.valueOf((int) (btb[i].position * 5
					+ btr[i].position)));
		}
		if (activity.soundEnabled && activity.ticPlayer != null)
			activity.ticPlayer.start();
		if (activity.vibrateEnabled && activity.vibrator != null)
			activity.vibrator.vibrate(AbacusAct.VIBRATE_PATTERN, -1);
	}
}
