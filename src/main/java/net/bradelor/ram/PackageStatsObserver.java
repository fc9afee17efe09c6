package net.bradelor.ram;

import android.annotation.SuppressLint;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Searches OS for cache size
 *
 */
class PackageStatsObserver extends IPackageStatsObserver.Stub
{
    final CacheScanRunnable task;

    /**
     * Constructor that sets the runnable task
     */
    PackageStatsObserver(CacheScanRunnable task)
    {
        this.task = task;
    }

    /**
     * Checks API level to determine if cache size can be returned
     */
    @Override
    @SuppressLint("NewApi")
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded)
    {
        // add to total clearable amount
        task.cache.totalClearable = task.cache.cacheTotal + task.cache.dataTotal;

        // a failed query only counts down
        if (succeeded)
        {
        // manual scan
        if (ClearAppsCache.pendingFlagC)
        {
            task.cache.sendUpdateMessage(stats.packageName, false);
        }

        // get app cache size
        ArrayList<Long> cacheValues = new ArrayList<Long>();
        // cacheValues starts as [cacheSize, 0].
        cacheValues.add(stats.cacheSize);

        // add cache size to total cache found
        task.cache.cacheTotal += cacheValues.get(0);

        // add data size to total data found
        cacheValues.add((long) 0);
        if (Build.VERSION.SDK_INT >= 11)
        {
            // add(1, ...) inserts before the 0 placeholder, giving [cache, external, 0]. With 4096
            // and 1024, cacheTotal grows by 4096 and dataTotal by 1024. Below API 11 the list
            // stays [cache, 0].
            cacheValues.add(1, stats.externalCacheSize);
            task.cache.dataTotal += cacheValues.get(1);
        }

        // add package to cache list
        task.cache.cacheSizes.put(stats.packageName, cacheValues);
        }

        // decrement unused counter
        ClearAppsCache.unusedCounter--;

        // create new list when search complete
        if (ClearAppsCache.unusedCounter <= 0)
        {
            // Only the callback that brings unusedCounter to 0 or below builds the lists, sorts
            // them and sends message 3. Earlier callbacks only add to the totals.
            task.cache.buildCacheLists();

            // add to total clearable amount
            task.cache.totalClearable = task.cache.cacheTotal + task.cache.dataTotal;

            // order lists
            Collections.sort(task.cache.appsWithCache, task.cache.sortComparator);
            Collections.sort(task.cache.appsWithData, task.cache.sortComparator);
            Collections.sort(task.cache.allApps, task.cache.sortComparator);

            // send completion message
            task.cache.uiHandler.sendEmptyMessage(3);

            // manual scan done message
            if (ClearAppsCache.pendingFlagC)
            {
                // This is queued after message 3, so "Done!" shows after the list update.
                task.cache.sendUpdateMessage("Done!", false);
            }
        }
    }
}
