/*
 * Feeds a ViewPager two fragments: favorites at position 0 and all currencies at position 1.
 */
package net.bradelor.currency;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class CurrencyPagerAdapter
        extends FragmentPagerAdapter
{

	public CurrencyPagerAdapter(FragmentManager acfm)
	{
		super(acfm);
	}

	@Override
	public Fragment getItem(int position)
	{
		// Any position other than 0 or 1 returns null.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new FavoritesFragment();
			break;
		case 1:
			fragment = new AllCurrenciesFragment();
			break;
		}

		return fragment;
	}

	@Override
	public int getCount()
	{
		// Must match the two cases handled in getItem.
		return 2;
	}
}
