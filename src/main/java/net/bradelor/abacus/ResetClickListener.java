/*
 * Forwards a tap on the view it is attached to into AbacusAct.resetBeads, on the activity given at
 * construction.
 */
package net.bradelor.abacus;

import android.view.View;

/**
 * The reset button does what the Reset menu item does.
 */
class ResetClickListener implements View.OnClickListener {
	final AbacusAct activity;

	ResetClickListener(AbacusAct abacusAct) {
		this.activity = abacusAct;
	}

	@Override
	public void onClick(View v) {
		activity.resetBeads();
	}
}
