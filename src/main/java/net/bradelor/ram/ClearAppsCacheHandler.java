/*
 * Applies scan events to the cache screen according to message.what. Message 2 hides the loader
 * and shows progress. Message 3 finishes a scan: it puts a System Cache row first and refreshes
 * the list. Message 4 starts a new scan thread, message 5 ends a scan that has nothing new to
 * list, and messages 9 and 10 show status text. Cases 3 and 5 both clear the manual scan flags
 * pendingFlagC and pendingFlagD and hide the progress bar. Exceptions in cases 3, 5, 9 and 10, and
 * in hiding the loader, are caught and ignored.
 */
package net.bradelor.ram;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import net.bradelor.R;

/**
 * Responsible for updated UI
 *
 */
class ClearAppsCacheHandler extends Handler
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity
     */
	ClearAppsCacheHandler(ClearAppsCache cache)
	{
	    this.cache = cache;
	}

	/**
	 * Updates UI
	 */
	@Override
	public void handleMessage(Message message)
	{
		super.handleMessage(message);
		switch (message.what)
		{
			// manual scan
			case 2 :
				// A failure to hide the loader is ignored, so the progress bar is still shown.
				try
				{
					cache.loaderLayout.setVisibility(View.GONE);
				}
				catch (Exception e)
				{
				}
				cache.setProgressBarVisibility(true);
				break;

			// search completion
			case 3 :
				try
				{
					// add system cache if available
					if (cache.appsWithData.size() != 0 || cache.cacheTotal != 0)
					{
						// create system cache AppInfo item
						AppInfo systemCacheItem = new AppInfo();
						systemCacheItem.icon = cache.getResources().getDrawable(R.drawable.system_cache);
						systemCacheItem.label = "System Cache";
						systemCacheItem.path = "systemcache";
						// The row's size is cacheTotal, the sum of cache sizes reported by the
						// observers. The row is added when there are apps to list or some cache
						// was found.
						systemCacheItem.size = cache.cacheTotal;

						// check new api code
						if (cache.hasNewApi)
						{
							systemCacheItem.enabled = false;
							// On the new API this row cannot be checked, so its size is taken back
							// out of totalClearable, which the observer set to cacheTotal +
							// dataTotal.
							cache.totalClearable -= cache.cacheTotal;
						}
						else
						{
							// Keeps a user's unchecking across scans. Only a stored false under
							// "systemcache" disables the row and subtracts its size; a missing key
							// or a stored true leaves it enabled and counted.
							if (cache.selectedMap.containsKey(systemCacheItem.path)
									&& !cache.selectedMap.get(systemCacheItem.path))
							{
								cache.totalClearable -= systemCacheItem.size;
								systemCacheItem.enabled = false;
							}
							else
							{
								systemCacheItem.enabled = true;
							}
						}

						// Builds a new list with the system cache row first, so it becomes group
						// 0, where the adapter expects it.
						ArrayList<AppInfo> temporaryListA = new ArrayList<AppInfo>();
						temporaryListA.add(systemCacheItem);
						temporaryListA.addAll(cache.appsWithData);
						cache.appsWithData = new ArrayList<AppInfo>(temporaryListA);
						// Clearing the temporary list leaves appsWithData unchanged, since it
						// holds its own copy.
						temporaryListA.clear();
					}

					// manual scan
					if (cache.pendingFlagC)
					{
						try
						{
							cache.loaderLayout.setVisibility(View.GONE);
						}
						catch (Exception e)
						{
						}
						if (cache.pendingFlagD)
						{
							cache.pendingFlagD = false;
						}
						cache.pendingFlagC = false;
						cache.setProgressBarVisibility(false);
						// Only after a manual scan is the no apps text set as the empty view.
						cache.appListView.setEmptyView(cache.noAppsText);
	                }
	                else
	                {
	                    // auto scan
	                    if (cache.loadPending)
	                    {
	                        cache.setProgressBarVisibility(false);
	                        cache.loadPending = false;
	                    }
	                    else
	                    {
	                        cache.setProgressBarVisibility(false);
	                    }
	                }

					// update list view
					cache.appAdapter.refresh(cache.appsWithData, cache.appsWithCache);
					// Refresh comes before the animation so the list and the total show the same
					// scan.
					cache.animateCacheValue();
				}
				catch (Exception e)
				{
				    // fail silently
				}
				break;

			// storage freed: scan again, which ends with message 3
			case 4 :
				// The new scan reports back with message 3 or 5.
				new Thread(new CacheScanRunnable(cache)).start();
				break;

            // up to date cache scan
			case 5 :
	            try {
	                cache.animateCacheValue();
	                
	                // manual scan
	                if (cache.pendingFlagC)
	                {
	                    try
	                    {
	                        cache.loaderLayout.setVisibility(View.GONE);
	                    }
	                    catch (Exception e)
	                    {
	                    }
	                    if (cache.pendingFlagD)
	                    {
	                        cache.pendingFlagD = false;
	                    }
	                    cache.pendingFlagC = false;
	                    cache.setProgressBarVisibility(false);
	                }
	                else
	                {
	                    // auto scan
	                    if (cache.loadPending)
	                    {
	                        cache.setProgressBarVisibility(false);
	                        cache.loadPending = false;
	                    }
	                    else
	                    {
	                        cache.setProgressBarVisibility(false);
	                    }
	                }
	            }
	            catch (Exception e)
	            {
	                // fail silently
	            }
				break;

			// scan status message
			case 9 :
				try {
					// A null obj makes toString throw, and the exception is caught and ignored.
					cache.statusTitleText.setText("");
					cache.statusText.setText(message.obj.toString());
					cache.animateCacheValue();
				}
				catch (Exception e)
				{
				}
				break;
			// Same as 9 except that the total is not animated.
			case 10 :
			    try {
			        cache.statusTitleText.setText("");
			        cache.statusText.setText(message.obj.toString());
			    }
			    catch (Exception e)
			    {
			    }
				break;
		}
	}
}
