/*
 * Forwards a click on the memory key to its fragment, which opens the recall dialog; the clicked
 * view is not used.
 */
package net.bradelor.calculator;

import android.view.View;

/**
 * The "mem" key: opens the dialog for recalling variable A–E.
 */
class CalcMemoryListener implements View.OnClickListener {
	final CalculatorFragment owner;

	CalcMemoryListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.showMemoryRecall();
	}
}
