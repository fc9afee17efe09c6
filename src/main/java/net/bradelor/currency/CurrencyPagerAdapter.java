package net.bradelor.currency;

import android.support.v4.a.ac;
import android.support.v4.a.an;
import android.support.v4.a.s;

public class CurrencyPagerAdapter
        extends an
{

	public CurrencyPagerAdapter(ac acfm)
	{
		super(acfm);
	}

	/**
	 * Position 0 gives FavoritesFragment and 1 gives AllCurrenciesFragment. Any other position
	 * gives null.
	 */
	@Override
	public s a(int position)
	{
		s fragment = null;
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
	public int b()
	{
		// Must match the two cases handled in a.
		return 2;
	}
}
