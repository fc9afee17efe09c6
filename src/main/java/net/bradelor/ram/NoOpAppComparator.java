/*
 * Comparator that reports every pair as equal, so a stable sort keeps the input order.
 */
package net.bradelor.ram;

import java.util.Comparator;

class NoOpAppComparator implements Comparator {
	final RAMIgnoredApps activity;
	
	NoOpAppComparator(RAMIgnoredApps act) {
		activity = act;
	}
	
	public int compare(Object left, Object right) {
		return (0);
	}	
}
