package net.bradelor.ram;

import java.util.Comparator;

/**
 * Comparator that treats all items as equal
 *
 */
class NoOrderComparatorT implements Comparator
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
    NoOrderComparatorT(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    /**
     * Sort method that keeps the current order
     */
    @Override
    public int compare(Object object1, Object object2)
    {
        // Returning 0 for every pair makes Collections.sort, which is stable, keep the list order.
        return 0;
    }
}
