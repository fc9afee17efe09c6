/*
 * Click handler that forwards each click on its view to the owning fragment's onPlotClick.
 */
package net.bradelor.calculator;

import android.view.View;

class PlotClickListener implements View.OnClickListener {
	final CalculatorFragment owner;

	PlotClickListener(CalculatorFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.onPlotClick();
	}
}
