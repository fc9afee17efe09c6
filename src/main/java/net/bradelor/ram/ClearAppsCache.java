/*
 * Lists installed launchable apps in an expandable list built from two lists, one of apps with
 * cache and one of apps with stored data, and lets the user clear caches or open settings, the
 * store page or a share sheet for an app. onCreate sets up the views, the adapter and the chosen
 * sort comparator. onResume registers the refresh receiver and starts a CacheScanRunnable thread.
 * buildCacheLists turns the per-package sizes in cacheSizes into appsWithCache and appsWithData
 * with running totals, and sendUpdateMessage passes status text to uiHandler. Static helpers
 * convert bitmaps, scale icons, format sizes, delete files and launch intents.
 */
package net.bradelor.ram;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

public class ClearAppsCache extends Activity {

    private AdManager adHelper;

    /**
     * True on API 23 and above; this picks the list item layout, how storage is freed and how
     * small a data size still gets listed.
     */
    final boolean hasNewApi = Build.VERSION.SDK_INT >= 23 ? true : false;
    
    public ExpandableListView appListView;
    public CacheExpandableListAdapter appAdapter;
    public int itemLayout;
    
    public ArrayList<AppInfo> appsWithCache, allApps, appsWithData;    
    
    public static float iconMaxWidth, iconMaxHeight;
    
    Handler uiHandler = new ClearAppsCacheHandler(this);
    
    public static boolean pendingFlagC = false, pendingFlagD = false;
    
    /**
     * Keyed by package name; buildCacheLists reads each value as a list of two Longs, index 0 as
     * the cache size and index 1 as the data size.
     */
    public Map cacheSizes = new HashMap();
    
    /**
     * Maps a package name to whether it is selected; buildCacheLists disables data entries mapped
     * to false and takes their size off totalClearable.
     */
    public Map<String, Boolean> selectedMap = new HashMap<String, Boolean>();
    
    public long totalClearable=0, cacheTotal=0, dataTotal=0;
    
    /**
     * Broadcast action sent back by freeStorage when a refresh is wanted; onResume registers
     * refreshReceiver for this action only.
     */
    public static String refreshAction = "com.clean.RefreshApp";
    public static String noRefreshAction = "com.clean.NoRefreshApp";

    public static boolean pendingFlagG = false;
    
    boolean loadPending = false;
    
    public static int unusedCounter = 0;
    
    private ClearCacheReceiver refreshReceiver;

    
    public Comparator sortComparator;
    
    TextView statusTitleText, statusText, noAppsText;
    LinearLayout loaderLayout;
    
    ProgressBar progressBar;
    
     String[] contextMenuItems = null;
     CharSequence[] sortingOptions = null;
    
    
    public boolean pendingFlagU = false;
    boolean taskRunning = false;
    private long lastUpdateTime = 0;
    
    /**
     * Returns a BitmapDrawable's own bitmap, and renders any other drawable onto a new ARGB_8888
     * bitmap at its intrinsic size.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) 
    {
    Bitmap bitmap;

	        try {
	            if (drawable instanceof BitmapDrawable) {
	                bitmap = ((BitmapDrawable) drawable).getBitmap();
	            } else {
	                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
	                        Bitmap.Config.ARGB_8888); 

	                Canvas canvas = new Canvas(bitmap);
	                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	                drawable.draw(canvas);
	            }
	        } catch (Exception e) {
	            // Any failure, such as a drawable with no intrinsic size that cannot make a
	            // bitmap, gives null, which resizeIcon checks for.
	            bitmap = null;
		}
	        

	        return bitmap;
    }

    
    public static Drawable bitmapToDrawable(Context context, Bitmap b)
    {
    	Drawable d = null;
    	
    	// A null bitmap gives a null drawable, so a failed icon conversion leads to a context menu
    	// header with no icon.
    	if(b != null) d = new BitmapDrawable(context.getResources(), b);
    		
    	return d;
    }
    
    
    /**
     * Chooses the unit by thresholds of 1024 and rounds to one decimal; 512 gives "512 B", 1536
     * gives "1.5 KB" and 3145728 gives "3 MB".
     */
    public static String formatSize(long v) {

		DecimalFormat sizeFormat = new DecimalFormat("#.#");

		if (v < 1024) {

			return v + " B";

		} else if (v < 1024 * 1024) {

			return sizeFormat.format((double) v / 1024) + " KB";

		} else {

			return sizeFormat.format((double) v / (1024 * 1024)) + " MB";
		}
	}



    
    /**
     * Sets the static icon limits from screen density at 0.3 pixels per dpi, so 120, 160, 240, 320
     * and 480 dpi give 36, 48, 72, 96 and 144; any other density falls back to 72.
     */
    public static void scaleIconSize(Context context){
    	
    	int currentDensity = context.getResources().getDisplayMetrics().densityDpi;
    	
    	int sdk = Build.VERSION.SDK_INT;
    	    	
    	if (currentDensity == 120){	// ldpi resource
    		
    		iconMaxWidth = 36;
    		iconMaxHeight = 36;
    		
    	}
    	
        else if (currentDensity == 160){   //mdpi resource
    		
        	iconMaxWidth = 48;
        	iconMaxHeight = 48;    		
        	    	
        }
 
        else if (currentDensity == 240){	// hdpi resource 
    		    		
        	iconMaxWidth = 72;
        	iconMaxHeight = 72;
    		
        }
    	
        else if (sdk >= 9 && currentDensity == 320){	// xhdpi resource   		           	
    		
        	iconMaxWidth = 96;
        	iconMaxHeight = 96;   		
        	
        }
        
        else if (sdk >= 16 && currentDensity == 480){	// xxhdpi resource 
    		        	
        	iconMaxWidth = 144;
        	iconMaxHeight = 144; 		
        	
        }
        else{
        	
            iconMaxWidth = 72;
            iconMaxHeight = 72;        
        }

    }    
    
    
    public static void launchApp(Context context, String packagename){
    	
		try {
			
			// getLaunchIntentForPackage returns null for packages with no launcher entry, so the
			// next line then throws and the catch shows the toast.
			Intent myIntent = context.getPackageManager().getLaunchIntentForPackage(packagename);
			// NEW_TASK lets a non-activity context start the app.
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(myIntent);
			
			} catch (Exception e) {
				
				Toast.makeText(context, context.getString(R.string.app_not_openable), Toast.LENGTH_SHORT).show();
			}
    	
    }    

  
    /**
     * Deletes another package's external cache directory through a context made for that package;
     * failures are only printed.
     */
    public static void clearPackageCache(String pkgName, Context ct) {
        try {
            // Package accessor
            Context otherContext = ct.createPackageContext(pkgName, 2);

            File cacheDir = otherContext.getExternalCacheDir();

            if (cacheDir != null)
                deleteQuietly(cacheDir);

        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    
    
    private void shareApp(String name, String path){
    	
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the app label followed by a store link built from the package name.
        share.putExtra(Intent.EXTRA_TEXT, name + " - https://play.google.com/store/apps/details?id="+path);
        startActivity(Intent.createChooser(share,  getString(R.string.share_via)));  
        
    }
    
    
	/**
	 * Calls PackageManager.freeStorage through reflection and passes a broadcast PendingIntent, so
	 * the result arrives later as a broadcast and not as a return value.
	 */
	void requestFreeStorage(boolean refresh){
       
    	try {
            
    	// The progress bar is shown before the call, because the work finishes asynchronously.
    	setProgressBarVisibility(true);
            
        PackageManager pm = this.getPackageManager();

        Method mFreeStorageAndNotify;
           
        mFreeStorageAndNotify = PackageManager.class.getMethod("freeStorage", 
                   new Class[] {long.class, IntentSender.class});

        StatFs mStats = new StatFs(Environment.getDataDirectory().getPath());
        // The size requested is the whole data partition, block size times block count; the cast
        // to long before multiplying keeps, for example, 4096 times 3000000 from overflowing an
        // int.
        long mFreeMem   = (long) (((long) mStats.getBlockSize() * mStats.getBlockCount()));
                

                    
        Intent i = new Intent();
        i.setAction(refreshAction);
        
        // This choice sets the final action: only refreshAction matches the filter onResume
        // registers, so a noRefreshAction broadcast never reaches refreshReceiver.
        if(refresh){ i.setAction(refreshAction); } else { i.setAction(noRefreshAction); }
        
        PendingIntent sender =
                PendingIntent.getBroadcast(this, 0, i, 0);

        mFreeStorageAndNotify.invoke(pm, 
                     new Object[] {new Long(mFreeMem), sender.getIntentSender()});
       

        } catch (Throwable e) { e.printStackTrace(); }
    	
    }
    
    
    /**
     * Deletes depth first and stops at the first child that fails, returning false and leaving the
     * rest in place; a plain file goes straight to delete().
     */
    public static boolean deleteDirectory(File path) {
        if(path != null && path.isDirectory()) {
            String[] list = path.list();
            if( list != null) {
                int sz = list.length;
                for(int i = 0; i < sz; i++) {
                    if( deleteDirectory( new File(path, list[i]) ) == false)
                        return false;
                }
            }
        }
        return path.delete();
    }
    
    /**
     * Returns the bitmap unchanged when it fits within iconMaxWidth by iconMaxHeight, or null when
     * conversion failed.
     */
    public static Bitmap resizeIcon(Drawable d){

    	float width, height;
    	
    	Bitmap resizedBitmap = null;
    	
    	Bitmap b = drawableToBitmap(d);
    	    	
    	if(b == null)
    	{    		
    		return null;
    	}
    	

    	if(b.getHeight() > iconMaxHeight || b.getWidth() > iconMaxWidth)
    	{			    	
        
		    // Each axis is scaled on its own, so a 192 by 96 icon with a limit of 72 gets factors
		    // 0.375 and 0.75 and becomes 72 by 72, with its aspect ratio changed.
		    width = iconMaxWidth / b.getWidth();
	        height = iconMaxHeight / b.getHeight();
	
	        Matrix matrix = new Matrix();
	
	        matrix.postScale(width, height);
	
	        resizedBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    	
    	}else{
    		
    		// use original bitmap
    		return b;
    	}
        
    	return resizedBitmap;

    }
    
    
    /**
     * Returns a two-element list whose first element holds an AppInfo per chosen package and whose
     * second is packagePaths.
     */
    List listAllPackages(boolean includeSysApps) {
        List packages = new ArrayList(2);
        List packageInfo = new ArrayList();
        List packagePaths = new ArrayList();
        List<PackageInfo> apps = getPackageManager().getInstalledPackages(0);
        AppInfo app;
        for (int i = 0; i < apps.size(); i++) {
            PackageInfo p = apps.get(i);
            ApplicationInfo ai = p.applicationInfo;

            // System apps are kept only when includeSysApps is true.
            boolean includeThisApp = includeSysApps || ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM);

            // Only packages with a launch intent are listed, so background-only packages are left
            // out.
            if (includeThisApp && getPackageManager().getLaunchIntentForPackage(p.packageName) != null) {

                if (hasNewApi) {
                    app = new AppInfo();
                    app.label = ai.loadLabel(getPackageManager()).toString();
                    app.path = p.packageName;
                    app.version = p.versionName;
                    // sortOrder holds the package's version code.
                    app.sortOrder = p.versionCode;
                    app.icon = ai.loadIcon(getPackageManager());
                    app.enabled = true;
                    
                    ApplicationInfo afa = ai;
                    File dataDir = new File(afa.sourceDir);
                    // lastUsed is taken as the last-modified time of the APK at sourceDir.
                    app.lastUsed = dataDir.lastModified();
                    
                    app.hidden = false;
                    app.selected = false;
                    packageInfo.add(app);
                }else{
                
	            app = new AppInfo();
	            app.label = ai.loadLabel(getPackageManager()).toString();
	            app.path = p.packageName;
	            app.version = p.versionName;
	            app.sortOrder = p.versionCode;
	            app.icon = ai.loadIcon(getPackageManager());
	            app.enabled = true;
	            
	            ApplicationInfo afa = ai;
	            File dataDir = new File(afa.sourceDir);
	            app.lastUsed = dataDir.lastModified();	            
	            
	            app.hidden = false;
	            app.selected = false;
	            packageInfo.add(app);
	            
                }
            }
        }

        packages.add(packageInfo);
        packages.add(packagePaths);
        return packages;
    }
    

    
    /**
     * Deletes this app's own cache directory, the directory included; exceptions are ignored.
     */
    public static void clearAppCache(Context context){

        try {
   
        	File dir = context.getCacheDir();

	        if (dir!= null && dir.isDirectory())
	        {    
		        	    deleteDirectory(dir);
		     
	        }        
	                	
        } catch (Exception e) {
        }

    }
    
    
    public static void openAppSettings(Context context, String pkg){
    	
      Intent i = new Intent();
      int apiLevel = Build.VERSION.SDK_INT;

      if(apiLevel >= 9) {
      
        i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", pkg, null);
        i.setData(uri);
                
      } else {
    	  
        // Before API 9 the details screen takes the package under an extra name that depends on
        // the API level: "pkg" on API 8 and a longer name below that.
        final String appPkgName = (apiLevel == 8 ? "pkg" : "com.android.settings.ApplicationPkgName");

        i.setAction(Intent.ACTION_VIEW);
        i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
        i.putExtra(appPkgName, pkg);
      }

      context.startActivity(i);
      
    }
    
    
    /**
     * Works like deleteDirectory but does not stop at a failure, and swallows any exception.
     */
    public static void deleteQuietly(File path)
    {
        try {

            if (path.isDirectory()) 
            {
                File [] files = path.listFiles();

                for ( File file : files )
                {
                   deleteQuietly( file );
                }
            }
            path.delete();
        }catch(Exception e){}
    }     
    
	/**
	 * Only the two totals are reset here; entries are appended to appsWithCache and appsWithData,
	 * so calling it again without emptying them adds duplicates.
	 */
	final void buildCacheLists() {
		cacheTotal = 0;
		dataTotal = 0;

		for (int i = 0; i < allApps.size(); i++) {
			if (cacheSizes.containsKey(((AppInfo) allApps.get(i)).path)) {
				ArrayList s = (ArrayList) cacheSizes.get(((AppInfo) allApps
						.get(i)).path);
				// An app joins the cache list only when its cache size is greater than 12288;
				// exactly 12288 is left out.
				if ((Long) s.get(0) > 12288) {
					// Each list gets its own copy of the AppInfo, so setting size or enabled on
					// one does not touch the entry in allApps or in the other list.
					AppInfo app = new AppInfo((AppInfo) allApps.get(i));
					app.size = (Long) s.get(0);
					cacheTotal += app.size;
					appsWithCache.add(app);
				}

				// Before API 23 the data size must be greater than 8192; on API 23 and above any
				// nonzero data size qualifies.
				if (((Long) s.get(1) > 8192 && !hasNewApi || ((Long) s.get(1)) != 0
						&& hasNewApi))

				{
					AppInfo app = new AppInfo((AppInfo) allApps.get(i));
					app.size = (Long) s.get(1);
					dataTotal += app.size;

					// An app not in selectedMap keeps its entry enabled and its size counted.
					if (selectedMap.containsKey(app.path)) {
						if (!(Boolean) selectedMap.get(app.path)) {
							totalClearable -= app.size;
							app.enabled = false;
						}
					}
					appsWithData.add(app);
				}

			}
		}
	}

    
    public static void openPlayStore(Context context, String pkg){
    	
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id="
                + pkg)); 

        context.startActivity(intent);
    	
    }

    
    /**
     * When the "don't ask again" preference is set, the storage settings screen opens directly;
     * otherwise a dialog with that checkbox asks first.
     */
    @SuppressLint("NewApi")
	final void promptStorageSettings(){
    	
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	
    	boolean requestPermAgain = prefs.getBoolean(getString(R.string.dont_ask_me_again_pref), false); 
    	
    	if(requestPermAgain){startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));}
    	else{
    		
    		 View layout = View.inflate(ClearAppsCache.this,	R.layout.ram_checkbox, null);
    		
    		final CheckBox cb = (CheckBox) layout.findViewById(R.id.Rcheckbox);
    		cb.setOnCheckedChangeListener(new DontAskAgainCheckedListener(this));
    		
    		 cb.setText(R.string.dont_ask_me_again);
    		 
             ContextThemeWrapper ctw = new ContextThemeWrapper( this, 
             android.R.style.Theme_Holo_Light_Dialog );            
             
             AlertDialog.Builder builder = new AlertDialog.Builder(ctw);
                     
             builder.setMessage(R.string.open_storage_settings)
                   .setCancelable(true)
    	    	   .setView(layout)
                   .setPositiveButton(getString(R.string.proceed), new ClearConfirmListener(this))
                   .setNegativeButton(getString(R.string.cancel), new DialogCancelListener2(this));
                    
             AlertDialog alert = builder.create();
                    
              
             alert.show();    		         		
    		
    	}
    	
    }
    
    
    public void Share(View view) {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.body)+getString(R.string.app_pkg_name));
        startActivity(Intent.createChooser(sendIntent, "Share via"));

    }   
    
    
    /**
     * Maps a saved sort index from 0 to 5 to a comparator and stores it in sortComparator; any
     * other index falls back to the one for index 0.
     */
    public Comparator selectSorting(int index) {

        switch (index) {

            case 0:
            	sortComparator = new NoOrderComparatorR(this);	            	
                break;
            case 1:
            	sortComparator = new NoOrderComparatorS(this);         	
                break;
            case 2:
            	sortComparator = new NoOrderComparatorT(this);           	
                break;
            case 3:
            	sortComparator = new NoOrderComparatorU(this);           	
                break;
            case 4:
            	sortComparator = new NoOrderComparatorP(this);	            	
                break;
            case 5:
            	sortComparator = new NoOrderComparatorQ(this);	            	
                break;
            default:
            	sortComparator = new NoOrderComparatorR(this);	            	
                break;
        }
        
	return sortComparator;		
	    
        
    }

    public void showStorageSettings(){
    	
    	startActivity(new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
    	
    	Toast.makeText(this, R.string.storage_settings_msg, Toast.LENGTH_LONG).show();
    	
    }
    
    
    /**
     * Cache messages use what 10 and all others use 9; uiHandler tells the two apart, so this can
     * be called from the scanning thread.
     */
    public void sendUpdateMessage(String message, boolean isCache){
	    
		    Message msg=new Message();
		    
		    if(isCache) msg.what=10;
		    else msg.what = 9;
		    
		    msg.obj=(Object)message;
		    uiHandler.sendMessage(msg);
    }    
    
	/**
	 * Opens a full-width, untitled dialog asking whether to clear the given app;
	 * ClearDialogConfirmListener gets the app, its group and the dialog.
	 */
	public void showClearDialog(AppInfo app, int group){
		
		 final Dialog d = new Dialog(this);
         
		 d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 
	     d.setContentView(R.layout.ram_dialog);         
         d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
         d.setCancelable(true);
         
         // The window attributes are copied and then changed, so the dialog's other settings stay
         // and only the width and height change.
         WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
         
         Window window = d.getWindow();
         
         lp.copyFrom(window.getAttributes());
         
         lp.width = WindowManager.LayoutParams.MATCH_PARENT;
         lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
         
         window.setAttributes(lp);
     
         TextView dialogTitle = (TextView) d.findViewById(R.id.dialogTitle);
         TextView dialogInfo = (TextView) d.findViewById(R.id.dialogInfo);
         
         Button positiveBtn, negativeBtn;
         
         // from API 14 on, the confirming button sits in the layout's negative slot
         if(Build.VERSION.SDK_INT >= 14){
        	 
          positiveBtn = (Button) d.findViewById(R.id.btnNegative);
       	  negativeBtn = (Button) d.findViewById(R.id.btnPositive);    
         
         } else {
        	 
             positiveBtn = (Button) d.findViewById(R.id.btnPositive);
             negativeBtn = (Button) d.findViewById(R.id.btnNegative);    
        	 
         }
     
         positiveBtn.setText(R.string.yes);
         negativeBtn.setText(R.string.no);

        
         dialogTitle.setText(app.label);
         
         dialogInfo.setText(R.string.clear_cache_dialog_warning);
         	

         positiveBtn.setOnClickListener(new ClearDialogConfirmListener(this, app, group, d));

         negativeBtn.setOnClickListener(new DialogDismissListener(this, d));
	
         d.show();	        
		
	}
    
    
    /**
     * Counts the on-screen value from its current number to totalClearable in MB; below API 11 it
     * just sets the final number.
     */
    @SuppressLint("NewApi")
	public void animateCacheValue(){
    	
    	TextView textView = (TextView) findViewById(R.id.clearCacheValue);
    	TextView textView2 = (TextView) findViewById(R.id.cacheValueUnit);
    	
    	int finalValue = Integer.parseInt(RamMainActivity.formatSizeValue(totalClearable, "MB"));
    	
    	if (Build.VERSION.SDK_INT >= 11){
    		
        int currentValue;
        
    	// "-" stands for no value yet, so counting starts at 0.
    	if(textView.getText().toString().equalsIgnoreCase("-")){
    		
    		currentValue = 0;
    		
    	}else{
    		
    		currentValue = Integer.parseInt(textView.getText().toString());
    	}
    	        
 	    ValueAnimator cacheAmin = ValueAnimator.ofInt(currentValue, finalValue);   
 	    
 	    // Half the change in ms plus 100, using integer division; going from 0 to 500 takes 250 +
 	    // 100 = 350 ms, and the absolute value keeps it positive when the value drops.
 	    cacheAmin.setDuration(Math.abs((finalValue-currentValue)/2) + 100);
 	    
 	    cacheAmin.addUpdateListener(new AnimatorTextListener(this, textView));   
         
 	    cacheAmin.start();

       
    	}else{
    		textView.setText(new StringBuilder().append(finalValue).toString());	
    	}  				
    	
    }

    
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		int groupPos = 0, childPos = 0;

		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item
				.getMenuInfo();
		int type = ExpandableListView
				.getPackedPositionType(info.packedPosition);
		groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
				
		int menuItemIndex = item.getItemId();

        AppInfo app = appAdapter.getGroupItem(groupPos);
		
		switch (menuItemIndex) {

		case 0:
			
			// In group 0, id 0 frees storage: on API 23 and above it opens the storage settings,
			// and below that it calls freeStorage with a refresh.
			if(groupPos==0)  
			
			{
				if(hasNewApi){showStorageSettings();}else {requestFreeStorage(true);}
				
			}else{

			launchApp(this, app.path);}	

			break;

		case 1:		
			
			// After opening the app's details screen, a toast tells the user how to clear the
			// cache there.
			openAppSettings(this, app.path);
			Toast.makeText(this, getString(R.string.how_to_clear_cache), Toast.LENGTH_LONG).show(); 				
			
			break;

		case 2:
					
			openAppSettings(this, app.path);	
			
			break;
			
		case 3:

			openPlayStore(this, app.path);
			
			break;

		case 4:

			shareApp(app.label, app.path);

			break;

		default:
			break;

		}

		return true;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The overlay feature has to be requested before setContentView, or the window throws.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        
        this.getActionBar().setBackgroundDrawable(
    		     new ColorDrawable(Color.parseColor("#408aa6")));
    	                
        setContentView(R.layout.ram_apps_layout);
	
		contextMenuItems = getResources().getStringArray(R.array.context_menu_items);
		sortingOptions = getResources().getStringArray(R.array.sorting_options);	

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        if (hasNewApi){
        	
        	itemLayout = R.layout.ram_list_single_multiple;
        	
        }else{
        	itemLayout = R.layout.ram_single;
        }
        
       noAppsText = (TextView) findViewById(R.id.no_apps);
       
       progressBar = (ProgressBar) findViewById(R.id.progresscirc);
    
       appListView = (ExpandableListView) findViewById(R.id.appList);   

       appListView.setOnGroupClickListener(new GroupClickListener(this));       
       appListView.setOnChildClickListener(new ChildClickListener(this));
       
          adHelper = new AdManager(this);
          adHelper.attachToRelative(R.id.act_upper_layout, com.google.android.gms.ads.AdSize.SMART_BANNER);
        
          // Without a saved choice, index 3 is used, which selectSorting maps to
          // NoOrderComparatorU.
          int sortOptions = prefs.getInt("sorting", 3);   
 
        sortComparator = selectSorting(sortOptions);
			
		// The lists are created before the adapter, which is given appsWithData and appsWithCache.
		appsWithCache = new ArrayList();
        allApps = new ArrayList();
        appsWithData = new ArrayList();
                
        appAdapter = new CacheExpandableListAdapter(this, this, appsWithData, appsWithCache);      
        
        appListView.setAdapter(appAdapter);
        
    	registerForContextMenu(appListView); 
    	
		loaderLayout = (LinearLayout) findViewById(R.id.customLoader);    	   
    	statusText = (TextView) findViewById(R.id.status);
    	statusTitleText = (TextView) findViewById(R.id.status_title);         	
    	
    	 ((Button) findViewById(R.id.cleanCache)).setOnClickListener(new ClearButtonListener(this));        	
    	
        	// Setting this here makes onResume show the custom loader instead of the progress bar.
        	pendingFlagC = true;
                	   
        	refreshReceiver = new ClearCacheReceiver(this);
        	
        	ClearAppsCache.iconMaxWidth = 72;
			ClearAppsCache.iconMaxHeight = 72;			
			
			// scaleIconSize sets both limits in every branch, so the result depends on screen
			// density and not on the values set just above.
			ClearAppsCache.scaleIconSize(this); 			  
     
    	    
    }

    
	/**
	 * Builds the long-press menu for a group: the header shows the app's label, version and
	 * resized icon.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, 
		ContextMenu.ContextMenuInfo menuInfo) {
		
		if (v.getId() == R.id.appList) {
			
			ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		    int type = ExpandableListView.getPackedPositionType(info.packedPosition);
		    int groupPos = 0;
		    int childPos = 0;

		    groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
		    childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
		    				
			AppInfo app = appAdapter.getGroupItem(groupPos);						
			
			menu.setHeaderTitle(new SpannableString(app.label+" "+app.version));
			menu.setHeaderIcon(bitmapToDrawable(this, resizeIcon(app.icon)));

			if(groupPos == 0){
				
				// Group 0 gets only one item, labelled with the second string but given id 0,
				// which onContextItemSelected handles separately for that group.
				menu.add(0, 0, 0, contextMenuItems[1]);
				
			}else{
						
			for (int i = 0; i < contextMenuItems.length; i++) {
				menu.add(0, i, i, contextMenuItems[i]);
			}
		
			
			}
		}
	}

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ram_clear_cache, menu);

        return true;
    }
    
    
    @Override
    public void onDestroy() {
    	
		 // The ad helper is released before super.onDestroy.
		 adHelper.destroy();
        super.onDestroy();
        setProgressBarVisibility(false);

    }
    
    
    private boolean allSelected = false;

    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;
		
		switch (item.getItemId()) {
		
		// Toggles between selecting all and none, with allSelected tracking which one was done
		// last.
		case R.id.action_select_all_none:
			

			if(allSelected){
				appAdapter.clearSelection();
				allSelected = false;
			}else{
				appAdapter.selectAll();
				allSelected = true;		
			}
		
			
			// A new empty map replaces selectedMap, so choices made per app before are dropped.
			selectedMap = new HashMap();
			
			result = super.onOptionsItemSelected(item);
			break;
			
        case android.R.id.home:
			onBackPressed();
			result = true;
			break;
			
		default:
			result = super.onOptionsItemSelected(item);
		}
			
		return result; 	

	}

    
    @Override
    public void onPause() {
		 adHelper.pause();
        
    	try{
    	 // Unregistering is wrapped in a try, because unregisterReceiver throws when the receiver
    	 // is not registered.
    	 unregisterReceiver(refreshReceiver);
    	}catch(Exception e){}
    	
        super.onPause();
        // finish() here ends the activity whenever it is paused, so each instance is resumed and
        // scans only once.
        finish();

    }
    
    
    @Override
    public void onResume() {
    	
		 adHelper.resume();    
		 
        super.onResume();
        
        try{
       	 IntentFilter iFilter = new IntentFilter();
       	 iFilter.addAction(refreshAction);
       	 
       	 // Registered for refreshAction only, so refreshReceiver hears freeStorage results sent
       	 // with a refresh.
       	 registerReceiver(refreshReceiver, iFilter);
        }catch(Exception e){}
              
        try {
			   
			  if(pendingFlagC){
  				
  				loaderLayout.setVisibility(View.VISIBLE); 			   
  			  
			  }else{
				  
				  // The progress bar path marks loadPending, which the scan flow can read; the
				  // loader layout path does not.
				  loadPending = true;
					 setProgressBarVisibility(true);
			  } 
  		
  		// Every resume starts a new scan on a background thread, so the UI stays responsive.
  		new Thread(new CacheScanRunnable(this)).start();

        	} catch (Exception e) {
        		
        		e.printStackTrace();
        	      	
        }
            
    }

}
