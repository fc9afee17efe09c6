/*
 * Only afterTextChanged does any work; the other two callbacks are empty.
 */
package net.bradelor.timer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the save dialog's typed name in saveName, which SaveTimerClickListener stores.
 */
class SaveNameWatcher implements TextWatcher {
	final TimerAct activity;

	SaveNameWatcher(TimerAct activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit, so saveName always holds the whole current text, which is an
		// empty string once the field is cleared.
		activity.saveName = s.toString();
	}
}
