/*
 * Scans storage for APK archives, classifies each one as obsolete, backup or duplicate, and lets
 * the user install, inspect or delete them. onCreate builds the list and adapter and sets scanning
 * and needsRefresh, so onResume starts a background thread running ScanRunnable. scanObsoleteApks
 * finds mounted volumes through listStorageVolumes and walks them with scanRecursive and
 * readApkInfo; if no volume is found, it falls back to a MediaStore query and the external storage
 * directory. markDuplicateApks then relies on versionByPackage, which readApkInfo fills, so it
 * must run after every archive has been read. selectedSize is a running byte total shared by the
 * scan, the menu actions and updateTotalSizeView, and progress text reaches the handler through
 * sendStatusMessage.
 */
package net.bradelor.ram;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bradelor.R;

public class ObsoleteAPKs extends Activity {
	public ArrayList<ApkInfo> apkItems;
	public ArrayList<ApkInfo> apkList;
	public ArrayList selectedApks;
	public ListView appListView;
	public ObsoleteApkAdapter apkAdapter;
	boolean cancelled = false;
	public Comparator sortComparator;
	/**
	 * Static flag: while true, the scan code posts progress text. onResume shows the progress bar
	 * only when it is false.
	 */
	public static boolean scanning = false;
	/**
	 * Bytes of the currently selected archives. scanObsoleteApks and the installed-APKs menu
	 * action reset it to 0, while readApkInfo and markDuplicateApks add to it.
	 */
	public long selectedSize = 0;
	/**
	 * When true, onResume starts a scan thread. The refresh menu action sets it only if it is
	 * false.
	 */
	boolean needsRefresh = false;
	public static boolean debugLogging = false;
	public static String refreshReceiverClassName = "net.bradelor.ram.RefreshObsoleteAPKs";
	TextView statusText;
	TextView statusTitleText;
	boolean busy = false;
	boolean selectAll = false;
	boolean isScanning = false;
	ArrayList<ApkInfo> scannedApks;
	
	/**
	 * Receives the status messages built by sendStatusMessage, with what set to 9 or 10.
	 */
	Handler handler = new ObsoleteApksHandler(this);
	boolean stopped = false;
	public boolean found = false;
	LinearLayout loaderLayout;
	private long lastUpdateTime = 0; 
	public static Map duplicateVersions = new HashMap();
	String[] menuItemNames = null;
	
	/**
	 * Uses 1024-based thresholds with one optional decimal. For example, 1536 gives "1.5 KB",
	 * 1048576 gives "1 MB" because "#.#" drops a trailing zero, and 5000000 gives "4.8 MB".
	 */
	public static String formatSize(long size) {
		DecimalFormat formatter = new DecimalFormat("#.#");
		if (size < 1024)
			return size + " " + "B";
		else if (size < 1048576)
			return formatter.format((double) size / 1024.0) + " " + "KB";
		else
			return formatter.format((double) size / 1048576.0) + " " + "MB";
	}
	public static float iconSizePx;
	public static float iconSizeDp;
	
	/**
	 * Maps the screen density bucket to an icon size and writes the same number to both static
	 * fields. Unknown densities fall back to 72.
	 */
	public static void setIconSizeForDensity(Context context) {
		int dens = context.getResources().getDisplayMetrics().densityDpi;
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		
		if(dens == DisplayMetrics.DENSITY_LOW){
	        iconSizePx = 36;
	        iconSizeDp = 36;
	    }
		else if (dens == DisplayMetrics.DENSITY_MEDIUM){
	        iconSizePx = 48;
	        iconSizeDp = 48;
	    }
		else if(dens == DisplayMetrics.DENSITY_HIGH){
	        iconSizePx = 72;
	        iconSizeDp = 72;
	    }
		else if(sdkVersion >= Build.VERSION_CODES.GINGERBREAD && dens == DisplayMetrics.DENSITY_XHIGH){
	        iconSizePx = 96;
	        iconSizeDp = 96;
	    }
		else if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN && dens == DisplayMetrics.DENSITY_XXHIGH){
	        iconSizePx = 144;
	        iconSizeDp = 144;
	    }
		else{
	        iconSizePx = 72;
	        iconSizeDp = 72;
	    }
		
	}
	/**
	 * Resolves a MediaStore Files URI for the path, writes 4 into MEDIA_TYPE and then deletes the
	 * row. It returns true only when delete reports at least one removed row; a null URI or any
	 * Throwable gives false.
	 */
	@TargetApi(11)
	public static boolean deleteMediaFile(final Context context, final String filePath) {
		boolean result = false;
		final Uri contentUri = ObsoleteAPKs.getMediaUri(context, filePath);
		try {
			if (contentUri != null) {
				final ContentResolver resolver = context.getContentResolver();
				final ContentValues values = new ContentValues();
				values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, 4);
				resolver.update(contentUri, values, null, null);
				final int id = resolver.delete(contentUri, null, null);
				if (id > 0) result = true;
			}
		} catch (Throwable t) { }
		return result;
	}
	@TargetApi(11)
	private static Uri getMediaUri(final Context context, final String sourceFilePath) {
	  Uri result = null;
	  try {
		  
		ContentResolver cr = context.getContentResolver();
		if (cr == null)
			return null;
			
		
		
		Uri mediaUri = MediaStore.Files.getContentUri("external");
		result = mediaUri;
		String[] EXTERNAL_SUPPORTED_COLUMNS = new String[] {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA};
		final Cursor cursor = cr.query(mediaUri, EXTERNAL_SUPPORTED_COLUMNS,
				MediaStore.Files.FileColumns.DATA + " = ? ",
				new String[] {sourceFilePath}, MediaStore.Files.FileColumns._ID + "");
		if (cursor != null) {
			if (cursor.getCount() > 0) {	// if file is in database
				cursor.moveToFirst();
				String name = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
				// The first row's DATA must equal the requested path exactly; otherwise no URI is
				// returned.
				if (!name.equals(sourceFilePath)) {
					cursor.close();
					return null;
				}
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				result = MediaStore.Files.getContentUri("external", id);
			} else { // Add file to media store
				final ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, sourceFilePath);
				result = cr.insert(MediaStore.Files.getContentUri("external"), values);
			}
			
			cursor.close();
		}
		
	  } catch (Throwable t) {
		  /* assume it doesn't exist */
		  result = null;
	  }
		
	  return result;
	}
	/**
	 * Lists storage volumes through reflection and reuses ApkEntry fields for them: lastModified
	 * holds total space, fileSize holds usable space, installed means the state is mounted, and
	 * duplicate means removable. Only existing directories whose state lookup succeeds are added.
	 * A reflection failure in the outer try ends the loop and returns whatever was collected; an
	 * empty result makes scanObsoleteApks use its fallback.
	 */
	private static ArrayList<ApkEntry> listStorageVolumes(final Context context) {
		final ArrayList<ApkEntry> items = new ArrayList<ApkEntry>();
		
		final StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
		try {
			// getVolumeList and getVolumeState are hidden, so they are called through reflection
			final Method getVolumeList = StorageManager.class.getMethod("getVolumeList");
			getVolumeList.setAccessible(true);
			final Object[] storageVolumes = (Object[]) getVolumeList.invoke(storageManager);
			final int storageVolumesCount = storageVolumes.length;
			for (int i = 0; i < storageVolumesCount; i++) {
				final Object storageVolumeElement = storageVolumes[i];
				final String path = (String) storageVolumeElement.getClass().getMethod("getPath").invoke(storageVolumeElement);
				final ApkEntry item = new ApkEntry(path);
				final File file = new File(path);
				if (file.exists() && file.isDirectory()) {
					item.lastModified = file.getTotalSpace();
					item.fileSize = file.getUsableSpace();
					
					final Method isRemovable = storageVolumeElement.getClass().getMethod("isRemovable");
					try {
						final Method getVolumeState = StorageManager.class.getMethod("getVolumeState", String.class);
						final String state = (String) getVolumeState.invoke(storageManager, path);
						// The volume counts as mounted only when its state string equals
						// MEDIA_MOUNTED, ignoring case.
						if (state.compareToIgnoreCase(Environment.MEDIA_MOUNTED) == 0) item.installed = true;

						item.duplicate = (Boolean) isRemovable.invoke(storageVolumeElement);
						items.add(item);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (final NoSuchMethodException e) {
		} catch (final IllegalArgumentException e) {
		} catch (final IllegalAccessException e) {
		} catch (final InvocationTargetException e) {
		}
		return items;
	}
	/**
	 * Does nothing when nothing is selected (selectedSize is 0). On API 21 and later the dialog
	 * uses the Material light theme. The Yes button is handled by ConfirmScanListener and the No
	 * button by DialogCancelListener.
	 */
	final void showDeleteConfirmDialog() {
		if (selectedSize > 0) {
			AlertDialog.Builder builder;
			
			if (android.os.Build.VERSION.SDK_INT >= 21) {
			    builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog);
			} else {
			    builder = new AlertDialog.Builder(this);
			}
			builder.setMessage(R.string.delete_obsolete_apks_yi)
					.setCancelable(true)
					.setPositiveButton(getString(R.string.yes), new ConfirmScanListener(this))
					.setNegativeButton(getString(R.string.no), new DialogCancelListener(this));
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Tries a direct File.delete first and falls back to deleting the MediaStore row only when
	 * that fails.
	 */
	final boolean deleteApkFile(final String path) {
		boolean success = false;
		final File apkFile = new File(path);
		success = apkFile.delete();
		if (!success) success = deleteMediaFile(this, path);
		return success;
	}
	/**
	 * Resets selectedSize and versionByPackage so the counts and versions of an earlier scan do
	 * not leak into this one. It collects archives from each mounted volume or from the fallback
	 * sources, marks duplicates, and finally posts "Done!".
	 */
	@SuppressLint("NewApi") public ArrayList<ApkInfo> scanObsoleteApks() {
		selectedSize = 0;
		ArrayList<ApkInfo> foundList = new ArrayList<ApkInfo>();
		versionByPackage = new HashMap();
		
		final ArrayList<ApkEntry> items = listStorageVolumes(this);
		if (items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				final ApkEntry item = items.get(i);
				if (item.installed) {
					final File directory = new File(item.path);
					if (directory.exists() && directory.isDirectory()) {
						// Posts a placeholder status before each volume so the status text changes
						// even before the first archive is found.
						if (scanning) sendStatusMessage("...", false);
						try {
							foundList.addAll(scanDirectory(directory));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
		} else {
			// Fallback when no volume could be listed. On API 11 and later it queries the internal
			// Files table for paths ending in .apk and then also walks the external storage
			// directory.
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				final String[] PROJECTION = { MediaStore.Files.FileColumns.DATA };
				final String SELECTION =  MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'";
				Cursor cursor = null;
		        try {
		        	cursor = getContentResolver().query(
						MediaStore.Files.getContentUri("internal"),
		                PROJECTION,
		                SELECTION,
		                null,
		                null);
		           
		        	int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
		        	cursor.moveToFirst();
		        	// The loop stops early once cancelled is set. Rows whose path is no longer a
		        	// regular file are skipped.
		        	for (int i = 0; i < cursor.getCount() && !cancelled; i++) {
		        		File apk = new File(cursor.getString(dataColumn));
		        		if (apk.isFile()) {
			        		ApkInfo info = readApkInfo(apk);
				        	if (info != null) {
				        		foundList.add(info);
				        		if (scanning) sendStatusMessage(apk.getAbsolutePath(), false);
				        	}
		        		}
		        		cursor.moveToNext();
		        	}
		        	
		        	if (cursor != null) cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (cursor != null) cursor.close();
					} catch (Exception e) { }
				}
		        foundList.addAll(scanDirectory(Environment.getExternalStorageDirectory()));
			} else {
				foundList.addAll(scanDirectory(Environment.getExternalStorageDirectory()));
			}
		}
		
		// Must come after all readApkInfo calls, because it compares backups against the versions
		// those calls stored in versionByPackage.
		foundList = markDuplicateApks(foundList);
		sendStatusMessage("Done!", false);
		return foundList;
	}
	
	/**
	 * Walks the whole tree below start (level -1 means no depth limit) with one ApkFileFilter. A
	 * missing or non-directory start gives an empty list.
	 */
	public ArrayList<ApkInfo> scanDirectory(File start) {
		ArrayList<ApkInfo> foundList = new ArrayList<ApkInfo>();
		if (start.exists() && start.isDirectory())
			foundList.addAll(scanRecursive(start, new FilenameFilter[] {new ApkFileFilter(this)}, -1));
		return foundList;
	}
	/**
	 * Checks only entries categorised as backup, against the version stored for their package,
	 * which is the last one readApkInfo read. Take a lone backup at v3, stored as p→3: the
	 * versions are equal, so the key is removed and the file stays an unselected backup. A second
	 * backup of p at v3 then finds no key and becomes a selected duplicate. A backup at v2 while
	 * p→5 is also marked duplicate, and its size is added to selectedSize.
	 */
	public ArrayList<ApkInfo> markDuplicateApks(final ArrayList<ApkInfo> foundList) {
		for (int i = 0; i < foundList.size(); i++) {
			ApkInfo file = foundList.get(i);
			if (file.category.compareTo(getString(R.string.backup)) == 0) {
				if (versionByPackage.containsKey(file.packageName)) {
					final int version = (Integer) versionByPackage.get(file.packageName);
					if (file.versionCode == version) {
						versionByPackage.remove(file.packageName);						
					} else if (file.versionCode < version) {
						foundList.get(i).selected = true;
						foundList.get(i).category = getString(R.string.duplicate);
						selectedSize += file.size;
					}
				} else {
					foundList.get(i).selected = true;
					foundList.get(i).category = getString(R.string.duplicate);
					selectedSize += file.size;
				}
			}
		}
		return foundList;
	}
	/**
	 * Counts entries rejected by the filter across every directory and call. Every 20th rejection
	 * posts its path, so the status keeps moving through folders without archives.
	 */
	public int skippedFiles = 0;
	/**
	 * Level -1 means unlimited depth, n > 0 limits the depth to n more levels, and 0 stops
	 * descending. Accepted regular files are read with readApkInfo, and a set cancelled flag
	 * breaks out of the filter loop before an accepted entry is read.
	 */
	public Collection scanRecursive(File directory, FilenameFilter[] filters, int level) {
		Collection foundApks = new Vector();
		File[] files = directory.listFiles();
		
		if (files == null) return foundApks;

		for (File file : files) {
			for (FilenameFilter filter : filters) {
				if ((filters == null) || (filter.accept(directory, file.getName()))) {
					if (cancelled) break;
					if (file.isFile()) {
						ApkInfo info = readApkInfo(file);
			        	if (info != null) {
			        		foundApks.add(info);
			        		if (scanning) sendStatusMessage(file.getAbsolutePath(), false);
			        	}
					}
				} else {
					skippedFiles++;
					if (skippedFiles == 20) {
						skippedFiles = 0;
						if (scanning) sendStatusMessage(file.getAbsolutePath(), false);
					}
				}
			}
			// With level -1 this never skips, so plain files are recursed into too. listFiles then
			// returns null for them, which the early return above turns into an empty result.
			if ((level > -1) && ((level == 0) || (!file.isDirectory()))) continue;
			foundApks.addAll(scanRecursive(file, filters, level - 1));
		}
		return foundApks;
	}

	public Map versionByPackage = new HashMap();
	
	
	/**
	 * Maps sort positions 0 to 5 to comparator classes and stores the choice in sortComparator.
	 * Any other position gets the same comparator as 0.
	 */
	public Comparator getSortComparator(int pos) {
		switch (pos) {
		  	case 0:
		  		this.sortComparator = new NoOpComparator3(this);
			    break;
		  	case 1:
		  		this.sortComparator = new NoOpComparator4(this);
			    break;
		  	case 2:
		  		this.sortComparator = new NoOpComparator5(this);
			    break;
		  	case 3:
		  		this.sortComparator = new NoOpComparator6(this);
			    break;
		  	case 4:
		  		this.sortComparator = new NoOpComparator1(this);
			    break;
		  	case 5:
		  		this.sortComparator = new NoOpComparator2(this);
			    break;
		  	default:
		  		this.sortComparator = new NoOpComparator3(this);
		  }
		return this.sortComparator;
	}
	
	/**
	 * Sends an ACTION_VIEW intent with a file URI and the package-archive MIME type, so the
	 * archive is opened by whatever activity handles installs.
	 */
	public void installApk(String installFileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW)
        .setDataAndType(Uri.fromFile(new File(installFileName)),
        "application/vnd.android.package-archive");
		startActivity(intent);
	}
	/**
	 * Tags the message with what 10 when found is true and 9 otherwise, and carries the text in
	 * obj. Scan code calls this instead of setting statusText itself.
	 */
	public void sendStatusMessage(String name, boolean found) {
		Message statusMessage = new Message();
		if (found)
			statusMessage.what = 10;
		else
			statusMessage.what = 9;
		
		statusMessage.obj = name;
		handler.sendMessage(statusMessage);
	}
	
	/**
	 * Shows a full-width dialog with a transparent background. The installed row reads apk.hidden,
	 * which readApkInfo fills from isPackageInstalled.
	 */
	public void showApkInfoDialog(final ApkInfo apk) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ram_apk_info);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setCancelable(true);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		
		TextView installedText = (TextView) dialog.findViewById(R.id.appInstalled);
		TextView fileNameText = (TextView) dialog.findViewById(R.id.appPath);
		TextView fileSizeText = (TextView) dialog.findViewById(R.id.appSize);
		TextView appNameText = (TextView) dialog.findViewById(R.id.appName);
		appNameText.setText(apk.appName);
		if (apk.hidden) 
			installedText.setText(R.string.yes);
		else 
			installedText.setText(R.string.no);
		
		fileNameText.setText(apk.filePath);
		fileSizeText.setText(formatSize(apk.size));
		
		Button okButton = (Button) dialog.findViewById(R.id.btnOK);
		okButton.setOnClickListener(new DialogCloseClickListener(this, dialog));
		dialog.show();
	}
	
	
	/**
	 * Returns null when the file is missing or reading throws. Unparseable archives are still
	 * listed, selected and categorised as obsolete. Each selected archive is counted in the total
	 * at once.
	 */
	public ApkInfo readApkInfo(File apkFile){
		ApkInfo newInfo = new ApkInfo();
		
		PackageManager pm = null;
		try {
			if (apkFile.exists()) {
				final String apkAbsolutePath = apkFile.getAbsolutePath();
				pm = getPackageManager();
				final String packagePath = apkAbsolutePath;
				// Returns null when the archive cannot be parsed, which leads to the obsolete
				// branch below.
				final PackageInfo packageInfo = pm.getPackageArchiveInfo(packagePath, 0);
				
				if (packageInfo == null) {
					/* APK file can not be parsed */
					newInfo.appName = apkFile.getName();
					newInfo.icon = this.getResources().getDrawable(R.drawable.ic_launcher);
					newInfo.packageName = apkFile.getName();
					newInfo.size = apkFile.length(); 
					newInfo.versionName = "";
					newInfo.versionCode = -1;
					newInfo.selected = true;
					newInfo.filePath = apkFile.getAbsolutePath();
					newInfo.selected = true;
					newInfo.category = getString(R.string.obsolete);
					selectedSize += newInfo.size;
					return newInfo;
				}
				// Pointing both source dirs at the archive lets loadIcon and loadLabel read
				// resources from the uninstalled file.
				packageInfo.applicationInfo.sourceDir       = apkAbsolutePath;
				packageInfo.applicationInfo.publicSourceDir = apkAbsolutePath;
			    try {
			    	newInfo.icon = packageInfo.applicationInfo.loadIcon(pm);
			    	newInfo.appName = (String)packageInfo.applicationInfo.loadLabel(pm);
			    	newInfo.packageName = packageInfo.packageName;
			    	newInfo.size = apkFile.length(); 
					newInfo.versionName = packageInfo.versionName;
					newInfo.versionCode = packageInfo.versionCode;
					newInfo.selected = true;
					newInfo.filePath = apkFile.getAbsolutePath();
					newInfo.hidden = isPackageInstalled(newInfo.packageName);
					/* APKs with backup in the path are marked as backups and left unselected */
					Pattern duplicateRegex = Pattern.compile("backup|back up|back-up|back_up");
					Matcher duplicateMatcher = duplicateRegex.matcher(newInfo.filePath.toLowerCase());
					boolean duplicate = duplicateMatcher.find();
					if (duplicate) {
						newInfo.selected = false;
						newInfo.category = getString(R.string.backup);
					}
					// Backups are not counted here; markDuplicateApks adds their size if it turns
					// them into duplicates.
					if (newInfo.selected) selectedSize += newInfo.size;
					// put overwrites any earlier entry, so the map keeps the version of the last
					// archive read for each package, whether or not it is a backup.
					versionByPackage.put(newInfo.packageName, newInfo.versionCode);
			    } catch (OutOfMemoryError e) {
			    	newInfo.icon = this.getResources().getDrawable(R.drawable.ic_launcher);
			    }
			} else return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return newInfo;
	}
	/**
	 * Integer.parseInt requires formatSizeValue to return a whole number, otherwise it throws. On
	 * API 11 and later the text counts up from the shown number, with "-" read as 0, over 100 ms
	 * plus half the difference: for example, 0 to 300 takes 250 ms.
	 */
	@SuppressLint("NewApi") public void updateTotalSizeView() {
		final TextView totalSizeText = (TextView) findViewById(R.id.totalSize);
		int value = Integer.parseInt(RamMainActivity.formatSizeValue(selectedSize, "MB"));
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			int startValue = 0;
			if (totalSizeText.getText().toString().equalsIgnoreCase("-")) 
				startValue = 0;
			else 
				startValue = Integer.parseInt(totalSizeText.getText().toString());
			ValueAnimator valueAnimator = new ValueAnimator();
			valueAnimator.setObjectValues(startValue, value);
			valueAnimator.setDuration(100 + Math.abs((value - startValue) / 2));
			valueAnimator.addUpdateListener(new AnimatorTextUpdateListener(this, totalSizeText)); 
			valueAnimator.start();
		} else {
			totalSizeText.setText(value + "");
		}
		
	}
	/**
	 * getApplicationInfo throws NameNotFoundException for packages that are not installed, which
	 * is turned into false.
	 */
	public boolean isPackageInstalled(String pkgName) {
		try {
			PackageManager pm = getPackageManager();
			pm.getApplicationInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException nnfe) {
			return false;
		}
		return true;
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
	    int menuItemIndex = item.getItemId();
	    
	    ApkInfo appInfo = apkAdapter.getApk(info.position);
	    switch (menuItemIndex) {
	    case 0 :
	    	this.installApk(appInfo.filePath);
	    	break;
		case 1 :
			this.showApkInfoDialog(appInfo);
			break;
		case 2 :
			if (!busy) { 
				if (android.os.Build.VERSION.SDK_INT >= 11)
					(new DeleteSingleApkTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, info.position);
				else 
					(new DeleteSingleApkTask(this)).execute(info.position);
			}
		default : 
			break;
		}
	    return true;
	}
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.ram_obsolete_apks);

		menuItemNames = this.getResources().getStringArray(R.array.obsolete_apks_menu_items);
		
		TextView mListEmptyText = (TextView) findViewById(R.id.no_apps);
		appListView = (ListView) findViewById(R.id.appList);
		appListView.setOnItemClickListener(new HowToClearItemListener(this));
		
		appListView.setEmptyView(mListEmptyText);
		appListView.setOnItemClickListener(new ApkItemCheckListener(this));
		
		loaderLayout = (LinearLayout) findViewById(R.id.customLoader);
		statusText = (TextView) findViewById(R.id.status);
		statusTitleText = (TextView) findViewById(R.id.status_title);
		
		sortComparator = this.getSortComparator(3);
		apkItems = new ArrayList<ApkInfo>();
		apkList = new ArrayList<ApkInfo>();
		apkAdapter = new ObsoleteApkAdapter(this, this, R.layout.ram_list_single_apk, apkItems);
		appListView.setAdapter(apkAdapter);
		
		// Setting both flags here makes the onResume that follows onCreate start the first scan.
		scanning = true;
		needsRefresh = true;
		loaderLayout.setVisibility(View.VISIBLE);
		
		Button refreshButton = (Button) findViewById(R.id.deleteAPKs);
		refreshButton.setOnClickListener(new ScanButtonClickListener(this));
		
		// Fallback icon size, which setIconSizeForDensity then replaces according to the density.
		iconSizePx = 72;
		iconSizeDp = 72;
		setIconSizeForDensity(this);
		registerForContextMenu(appListView);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		switch (v.getId()) {
		case R.id.appList:
		  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		  ApkInfo appInfo = apkAdapter.getApk(info.position);
		  
		  SpannableString s = new SpannableString(appInfo.appName);
		  s.setSpan(new ForegroundColorSpan(android.graphics.Color.BLACK), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		  menu.setHeaderTitle(s);
		  menu.setHeaderIcon(appInfo.icon);
		  for (int i = 0; i < menuItemNames.length; i++) {
			  menu.add(Menu.NONE, i, i, menuItemNames[i]);
		  }
		  break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
		getMenuInflater().inflate(R.menu.ram_obsolete_apks, paramMenu);
		
		return true;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		setProgressBarVisibility(Boolean.valueOf(false));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		  case R.id.action_select_all_none:
			 apkAdapter.toggleSelectAll();
			 updateTotalSizeView();
			 break;
		  case R.id.action_refresh:
			 if (!needsRefresh) {
		  	     needsRefresh = true;
			     onResume();
			 }
			 break;
		  case R.id.action_installed_apks:
			  selectedSize = 0;
			  apkAdapter.selectInstalled();
			  updateTotalSizeView();
			  break;
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (needsRefresh) {
			if (!ObsoleteAPKs.scanning) setProgressBarVisibility(Boolean.valueOf(true));
			Thread refreshThread = new Thread(new ScanRunnable(this));
			refreshThread.start();
		}
	}
}
