/*
 * Orders Currency objects by display name using case-sensitive String.compareTo; any other
 * argument fails the cast in compare.
 */
package net.bradelor.currency;

import java.util.Comparator;

class CurrencyNameComparator implements Comparator {

	final CurrencyListAdapter adapter;
	
	CurrencyNameComparator(CurrencyListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public int compareNames(Currency o1, Currency o2) {
		return o1.getName().compareTo(o2.getName());
	}
	
	@Override
	public int compare(Object first, Object second) {
		return compareNames( (Currency) first, (Currency) second);						
	}

}
