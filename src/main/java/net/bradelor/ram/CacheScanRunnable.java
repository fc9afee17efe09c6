/*
 * Runs a cache size scan off the UI thread. It resets the screen's totals, lists the installed
 * packages, sorts them, and asks the PackageManager for each package's sizes by calling
 * getPackageSizeInfo through reflection, with a PackageStatsObserver as callback. unusedCounter
 * starts at the package count and is counted down once for each failed request here and once for
 * each observer callback; the observer finishes the scan when the counter reaches zero.
 * pendingFlagU is set for the length of the run so a run started meanwhile returns at once.
 */
package net.bradelor.ram;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Responsible for searching apps cache on background thread
 *
 */
class CacheScanRunnable implements Runnable
{
    final ClearAppsCache cache;

    /**
     * Constructor that set app activity
     */
    CacheScanRunnable(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    /**
     * Runnable method that gets cache for eligible apps
     */
    @Override
    public void run()
    {
        // Skips the run if a scan is already under way, so totals are not reset partway through a
        // scan.
        if (!cache.pendingFlagU)
        {
            cache.pendingFlagU = true;
            try
            {
                // clear totals
                cache.totalClearable = 0;
                cache.cacheTotal = 0;
                cache.dataTotal = 0;

                // report progress
                if (cache.pendingFlagC)
                {
                    cache.sendUpdateMessage("Getting apps list...", false);
                }

                // get and create lists
                List<List<AppInfo>> appList = cache.listAllPackages(true);
                // Only the first of the lists returned by listAllPackages is scanned.
                cache.allApps = new ArrayList<AppInfo>(appList.get(0));
                Collections.sort(cache.allApps, cache.sortComparator);
                cache.appsWithCache = new ArrayList<AppInfo>();
                cache.appsWithData = new ArrayList<AppInfo>();

                // no apps to search
                if (cache.allApps.size() == 0)
                {
                    // Message 5 ends the scan in the handler without rebuilding the list.
                    cache.uiHandler.sendEmptyMessage(5);
                }
                // search cache if eligible
                else
                {
                    // reset unused counter
                    ClearAppsCache.unusedCounter = cache.allApps.size();
                    for (int i = 0; i < cache.allApps.size(); i++)
                    {
                        // get app cache size
                        PackageManager packageManager = cache.getPackageManager();
                        try
                        {
                            // The method is found by its signature (String,
                            // IPackageStatsObserver). The sizes arrive later through the observer,
                            // not as a return value.
                            Method m = packageManager.getClass().getMethod("getPackageSizeInfo", String.class,
                                    IPackageStatsObserver.class);
                            m.invoke(packageManager, cache.allApps.get(i).path, new PackageStatsObserver(this));
                        }
                        catch (Exception e)
                        {
                            try
                            {
                                // A request that could not be made will never call back, so its
                                // share of the counter is taken off here.
                                ClearAppsCache.unusedCounter--;
                                e.printStackTrace();
                            }
                            catch (Exception e2)
                            {
                                ClearAppsCache.unusedCounter--;
                                e2.printStackTrace();
                            }
                        }
                    }
                    // every request failed: no callback will finish the scan
                    if (ClearAppsCache.unusedCounter <= 0)
                    {
                        // This runs only if every request failed, since no observer callback is
                        // left to finish the scan.
                        cache.uiHandler.sendEmptyMessage(5);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Cleared even after a caught exception, so later scans can still run.
            cache.pendingFlagU = false;
        }
    }
}
