/*
 * Forwards button clicks to requestAutoFocus, which ignores them until the camera preview handler
 * exists.
 */
package net.bradelor.magnifier;

import android.view.View;

class AutoFocusClickListener implements View.OnClickListener {
	final MagnifierAct activity;
	
	AutoFocusClickListener(MagnifierAct act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.requestAutoFocus();
	}

}
