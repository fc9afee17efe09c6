/*
 * Treats every pair as equal, so Collections.sort keeps the existing order.
 */
package net.bradelor.ram;

import java.util.Comparator;

class NoOpComparator implements Comparator {

	public int compare(Object left, Object right) {
		return (0);
	}
	
}
