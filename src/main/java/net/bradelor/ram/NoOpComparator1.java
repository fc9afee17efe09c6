/*
 * Reports every pair as equal, so a stable sort such as Collections.sort leaves the list in its
 * existing order.
 */
package net.bradelor.ram;

import java.util.Comparator;

class NoOpComparator1 implements Comparator
{
    final ObsoleteAPKs activity;
    
    NoOpComparator1(final ObsoleteAPKs activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        return 0;
    }
}
