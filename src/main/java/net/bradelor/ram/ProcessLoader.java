/*
 * Scans running processes in the background, builds the activity's list of killable apps with
 * their memory use, then signals the UI handler with message 1. Below API 21 it reads running app
 * processes, and from 21 on it reads running services, keeping in a pid map only packages that
 * have a launch intent. For each pid it reads total PSS and skips whitelisted packages. It also
 * skips packages that isSystemLauncher accepts and isSystemAppSelected reports. Processes of one
 * package merge into one entry, and every listed amount is added to selectedMemory, since new
 * entries start selected. Any exception abandons the scan without sending the message.
 */
package net.bradelor.ram;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class ProcessLoader implements Runnable {
	
	final RAMCleaner activity;
	final Context context;
	
	ProcessLoader(RAMCleaner act, Context ctx) {
		activity = act;
		context = ctx;
	}
	
	public void run() {			
		try {
			// The scratch lists and the total are reset first, so a rescan starts from zero
			// instead of adding to the previous run.
			activity.scannedApps = new ArrayList<RamAppInfo>();			 			
			activity.selectedMemory = 0l;
			activity.scannedPackages = new ArrayList<String>();
			
			ActivityManager activityManager = null;
			Map<Integer, String> pidMap = null;
			Map<Integer, Integer> importanceMap = null;	
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			pidMap = new TreeMap<Integer, String>();
			importanceMap = new TreeMap<Integer, Integer>();
			List<ActivityManager.RunningServiceInfo> runningServiceInfo = null;
			List<ActivityManager.RunningAppProcessInfo> runningAppProcess = null;
			
			if (Build.VERSION.SDK_INT < 21) {	
				runningAppProcess = activityManager.getRunningAppProcesses();
				for (ActivityManager.RunningAppProcessInfo running : runningAppProcess) {
					if (activity.getPackageManager().getLaunchIntentForPackage(RAMCleaner.stripProcessSuffix(running.processName))!=null) {
						pidMap.put(running.pid, running.processName);
						importanceMap.put(running.pid, running.importance);
					}
					
				}
			}
			else {
				runningServiceInfo = activityManager.getRunningServices(Integer.MAX_VALUE);
				for (ActivityManager.RunningServiceInfo running : runningServiceInfo) {
					if (activity.getPackageManager().getLaunchIntentForPackage(RAMCleaner.stripProcessSuffix(running.service.getPackageName()))!=null) {
						pidMap.put(running.pid, running.service.getPackageName());
						// Service entries have no importance value here, so each one gets the
						// constant 400.
						importanceMap.put(running.pid, 400);
					}
				}
			}
		
			for (int pid : pidMap.keySet()) {
				// Memory is queried one pid at a time, so the returned array holds a single
				// MemoryInfo for that pid.
				for (Debug.MemoryInfo memoryInfo : activityManager
						.getProcessMemoryInfo(new int[] { pid })) {

				
					String pkgName = RAMCleaner.stripProcessSuffix(pidMap.get(pid));
					PackageManager pkgManager = context.getPackageManager();
					ApplicationInfo appInfo = null;
					PackageInfo packageInfo = null; 
					
					// Get apps labels and versions
					try {
						appInfo = pkgManager.getApplicationInfo(pkgName, 0);
						packageInfo = pkgManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
					} catch (Exception e) {
						// A failed lookup leaves fresh empty info objects, so the null check below
						// passes and processing goes on with them.
						packageInfo = new PackageInfo();
						appInfo = new ApplicationInfo();
					}
					
					if (appInfo != null && packageInfo != null) {
						
						boolean isUser = RAMCleaner.isSystemLauncher(activity, packageInfo);
						boolean isProtected = RAMCleaner.isWhitelisted(pkgName);
						boolean isIgnored = false;
						if (isUser)
							isIgnored = RAMCleaner.isSystemAppSelected(pkgName);
						
						if (!isProtected && !isIgnored)
					 	{
							String appName = (String) pkgManager.getApplicationLabel(appInfo);
					
		
							if (appName != null) {
								
								
								RamAppInfo tmpInfo = new RamAppInfo(activity);
								tmpInfo.packageName = pkgName;							
								tmpInfo.label = appName;
								tmpInfo.pid = pid;
								tmpInfo.icon = appInfo.loadIcon(pkgManager);
								tmpInfo.importance = importanceMap.get(pid);
								tmpInfo.memoryUsage = memoryInfo.getTotalPss();
							
								tmpInfo.flagged = isUser;
								
								// Processes that report zero PSS are left out entirely.
								if (tmpInfo.memoryUsage != 0l) {
									
									// A package with processes of 40 and 25 ends as one entry of
									// 65, and both amounts go into selectedMemory.
									if (activity.scannedPackages.contains(pkgName)) {
										// Package already listed: add this process's memory to it
										
										for (int s=0; s<activity.scannedApps.size(); s++) {
											if (activity.scannedApps.get(s).packageName.compareTo(pkgName)==0) {
												activity.scannedApps.get(s).memoryUsage += tmpInfo.memoryUsage;												
												activity.selectedMemory += tmpInfo.memoryUsage;
												break;
											} 
										}
									} else {
										activity.scannedApps.add(tmpInfo);
										activity.scannedPackages.add(pkgName);
										activity.selectedMemory += tmpInfo.memoryUsage;										
									}
								}
							}
						}
						else {
							if (isUser)
								activity.includeSystemApp(pkgName);
						}
					}
				}
			}
	
			
			// The old list is kept as previousApps so the adapter can carry each package's
			// selected flag over to the new list.
			activity.previousApps = new ArrayList<RamAppInfo>(activity.apps);
			activity.apps = new ArrayList<RamAppInfo>(activity.scannedApps);
			Collections.sort(activity.apps, new NoOpComparator());	
			// The scratch lists are cleared after the copy, so the handler only sees the finished
			// apps list.
			activity.scannedApps = new ArrayList<RamAppInfo>();
			activity.scannedPackages = new ArrayList<String>();
			activity.handler.sendEmptyMessage(1);
			
			
			
		} catch (Exception e) {}
		
				
	}
}
