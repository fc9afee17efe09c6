package net.bradelor.ram;

import java.util.Comparator;

/**
 * Comparator that treats all items as equal
 *
 */
class NoOrderComparatorR implements Comparator
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
    NoOrderComparatorR(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    /**
     * Sort method that keeps the current order
     */
    @Override
    public int compare(Object first, Object second)
    {
        // Returning 0 for every pair makes Collections.sort, which is stable, leave the list
        // unchanged.
        return 0;
    }
}
