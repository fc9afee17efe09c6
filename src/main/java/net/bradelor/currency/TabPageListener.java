package net.bradelor.currency;

import android.support.v4.view.cd;

/**
 * Only c_ reacts. The other two callbacks do nothing.
 */
class TabPageListener
	implements cd
{

	final SelectCurrencyActivity activity;

	TabPageListener(SelectCurrencyActivity selectcurrencyactivity)
	{
		activity = selectcurrencyactivity;
	}

	@Override
	public void b_(int i)
	{
	}

	@Override
	public void a(int i, float f, int j)
	{
	}

	/**
	 * Selects navigation item i on the activity's action bar to match the page.
	 */
	@Override
	public void c_(int i)
	{
		activity.actionBar.setSelectedNavigationItem(i);
	}
}
