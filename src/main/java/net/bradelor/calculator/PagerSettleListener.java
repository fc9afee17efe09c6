/*
 * Page-change listener that, on each selection, passes CalculatorAct's pager adapter and the old
 * and new positions to MyPager.updateTitleForPage.
 */
package net.bradelor.calculator;

import android.support.v4.view.ViewPager;

class PagerSettleListener extends ViewPager.SimpleOnPageChangeListener {

	final MyPager pager;
	/**
	 * Starts at 0 and is updated after each selection.
	 */
	int lastPosition;

	PagerSettleListener(MyPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageSelected(int position) {
		pager.updateTitleForPage(CalculatorAct.pager.getAdapter(),
				lastPosition, position);
		lastPosition = position;
	}
}
