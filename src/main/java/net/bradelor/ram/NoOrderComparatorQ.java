package net.bradelor.ram;

import java.util.Comparator;

/**
 * Comparator that treats all items as equal
 *
 */
class NoOrderComparatorQ implements Comparator
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
    NoOrderComparatorQ(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    /**
     * Sort method that keeps the current order
     */
    @Override
    public int compare(Object first, Object second)
    {
        // Every pair compares as equal, so a stable sort like Collections.sort keeps the current
        // order.
        return 0;
    }
}
