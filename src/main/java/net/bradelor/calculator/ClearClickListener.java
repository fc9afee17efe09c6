package net.bradelor.calculator;

import android.view.View;

/**
 * Click handler that only forwards to the owning fragment's clearMemory.
 */
class ClearClickListener implements View.OnClickListener {
	final CalculatorFragment owner;

	ClearClickListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.clearMemory();
	}
}
