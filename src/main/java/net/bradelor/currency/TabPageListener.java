/*
 * Keeps the action bar's selected tab in step with the pager by passing the selected page index
 * straight through.
 */
package net.bradelor.currency;

import android.support.v4.view.ViewPager;

/**
 * Only onPageSelected reacts. The other two callbacks do nothing.
 */
class TabPageListener
	implements ViewPager.OnPageChangeListener
{

	final SelectCurrencyActivity activity;

	TabPageListener(SelectCurrencyActivity selectcurrencyactivity)
	{
		activity = selectcurrencyactivity;
	}

	@Override
	public void onPageScrollStateChanged(int i)
	{
	}

	@Override
	public void onPageScrolled(int i, float f, int j)
	{
	}

	@Override
	public void onPageSelected(int i)
	{
		// Relies on the tab order matching the page order, since the index is used unchanged.
		activity.actionBar.setSelectedNavigationItem(i);
	}
}
