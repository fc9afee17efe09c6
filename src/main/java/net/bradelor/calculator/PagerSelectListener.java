package net.bradelor.calculator;

import android.support.v4.view.ci;

class PagerSelectListener extends ci {

	final MyPager pager;
	int lastPosition;

	PagerSelectListener(MyPager pager) {
		this.pager = pager;
	}

	@Override
	public void c_(int position) {
		pager.updateTitleForPage(CalculatorAct.pager.getAdapter(),
				lastPosition, position);
		lastPosition = position;
	}
}
