/*
 * Runs the storage home screen: on creation it counts media through MediaStore queries, draws a
 * free/used gauge from StatFs figures, and builds a navigation list whose titles mix detected
 * storage roots with fixed media categories. The media counts and navTitles live in instance
 * fields, and the activity itself is handed to the list adapter and listeners. The collect methods
 * append File objects for one category into the static mediaFiles list. Each query queries the
 * internal content URI and then the external one, walks the DATA column, and closes the cursor in
 * finally, with errors absorbed by empty catch blocks. Banner ads are created in onCreate and
 * paused, resumed and destroyed with the activity lifecycle.
 */
package net.bradelor.file;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

/*
 * Screens & features for handling files, images, audio
 * and videos on external SD & USB-storage. 
 */
public class StorList extends Activity { 

	/*
	 * Views, media counts, media file list and ad helper.
	 */
	ListView listView;
	String[] spareNames = new String[10];
	StorageScanner storageInfo = null;		
	/**
	 * Filled by setupNavigation; index 0 is always "Explore Drives", and "Documents" is the last
	 * entry only on API 11 and up.
	 */
	public String[] navTitles;	
	/**
	 * Static and raw-typed, so all instances share one list of File objects. The collect methods
	 * only append to it, and nothing in this class clears it.
	 */
	public static List mediaFiles = new ArrayList();			
	/**
	 * The four counts are filled by countMedia during onCreate. Each keeps its previous value (0
	 * at first) when both of its queries fail.
	 */
	public int imageCount = 0;
	public int audioCount = 0;
	public int documentCount = 0;
	public int videoCount = 0;
	/**
	 * Created in onCreate and then driven by onPause, onResume and onDestroy, so those calls rely
	 * on onCreate having run first.
	 */
	private AdManager adHelper;

	
	/**
	 * Memory UI gauge
	 */
	private void showMemory() {	
		// The views are looked up before the try, but they are only used inside it, so a missing
		// view surfaces there and is swallowed by the catch.
		TextView memory = (TextView) findViewById(R.id.free_memory);
		TextView memory2 = (TextView) findViewById(R.id.total_memory);
		ImageView bar = (ImageView) findViewById(R.id.memory_bar_green);
		
	    double freeSize = 0;
	    double totalSize = 0;
		double usedSize = 0;
	    double freeCard = 0;
	    double totalCard = 0;
		
	    try {
	        // check internal
	    	StatFs stat = new StatFs( Environment.getDataDirectory().getPath());
	        // Block counts and block size are ints, so each is widened to double before
	        // multiplying: 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, beyond the int
	        // range. getFreeBlocks also counts blocks reserved for the system.
	        double sdAvailSize = (double)stat.getFreeBlocks() * (double)stat.getBlockSize();
	        double sdTotalSize = (double)stat.getBlockSize() * (double)stat.getBlockCount();
	        // Internal data and mounted external storage not emulated on it are summed, so the gauge shows one
	        // combined figure.
	        freeSize += (sdAvailSize / (1024 * 1024)); // Convert bytes to MB
	        totalSize += (sdTotalSize / (1024 * 1024)); 
	        
	        // check external if any
	        if (isExternalMounted() == true && !(Build.VERSION.SDK_INT >= 11 && Environment.isExternalStorageEmulated())) {
	            // Only a mounted, non-emulated external volume is added. Emulated storage is
	            // backed by the data partition already measured above, so adding it would count
	            // the same space twice. The SDK_INT test short-circuits, so
	            // isExternalStorageEmulated, which needs API 11, is never reached on older
	            // systems.
	            StatFs stat2 = new StatFs( Environment.getExternalStorageDirectory().getPath());
	            double sdAvailSize2 = (double)stat2.getFreeBlocks() * (double)stat2.getBlockSize();
	            double sdTotalSize2 = (double)stat2.getBlockCount() * (double)stat2.getBlockSize();
	            freeSize += (sdAvailSize2 / (1024 * 1024)); // Convert bytes to MB
	            totalSize += (sdTotalSize2 / (1024 * 1024)); 
	        } 
	        
	       	float freesize = (float)freeSize;
	       	float totalsize = (float)totalSize;
	       	// pix is the free share of the combined total: 1500 MB free of 3000 MB gives 0.5. It
	       	// becomes the bar's layout weight, so the bar's width depends on the weights of its
	       	// siblings in the same LinearLayout.
	       	float pix = (float)freesize / totalsize;  
	       	// US symbols force '.' as the decimal separator so Double.valueOf can parse the
	       	// formatted text. With a comma separator the parse would throw, and the catch would
	       	// leave the labels unset. The pattern #.# keeps at most one decimal, rounding
	       	// half-even.
	       	DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US)); 
	        freeCard = Double.valueOf(df.format(freeSize));
	        // Used space is derived from the already rounded free value, so the shown free and
	        // used figures add up to the total. For example, a total of 3000 MB with 1500.26 MB
	        // free gives freeCard 1500.3 and usedSize 1499.7.
	        usedSize = Double.valueOf(df.format(totalSize - freeCard));

	        // check free mem & convert it
	        if (freeCard < 1024) {
	        	// Concatenating a double adds .0 to whole numbers: 512.04 MB formats to 512 and is
	        	// shown as "Free: 512.0 MB".
	        	memory.setText("Free: " + freeCard + " MB");
	        } else {
	       	// At 1024 MB or more the value is switched to GB and rounded again: 1500.3 / 1024 =
	       	// 1.465..., which shows as "Free: 1.5 GB".
	       	freeCard = freeCard / 1024;
	        	freeCard = Double.valueOf(df.format(freeCard));
	        	memory.setText("Free: " + freeCard + " GB");
	        }
	        
	        // check used mem & convert it
	        if (usedSize < 1024) {
	        	memory2.setText("Used: " + usedSize + " MB");
	        } else {
	        	// Same MB-to-GB switch as for free space: 1499.7 MB becomes 1.4645..., which shows
	        	// as "Used: 1.5 GB".
	        	usedSize = usedSize / 1024;
	        	usedSize = Double.valueOf(df.format(usedSize));
	        	memory2.setText("Used: " + usedSize + " GB");
	        }
	        
	        // bar weight is the free share of the total
			bar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, pix));        
		} catch(Exception ex){
	    }	    
	}
	
	
	/** Local-Use - Sharing options  
	 * Allow user to share your app with others
	 * @param v
	 */
	public void Share(View v) {
    	// Builds a plain-text send intent whose text is the body string followed directly by the
    	// package-name string, with no separator, and lets the user pick the target app through a
    	// chooser. The public (View) signature is the form a layout onClick attribute requires.
    	Intent share = new Intent(Intent.ACTION_SEND);
    	share.setType("text/plain");
    	share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.subject));
    	share.putExtra(Intent.EXTRA_TEXT, getString(R.string.body) + getString(R.string.app_pkg_name));
    	startActivity(Intent.createChooser(share, "Share via"));  	
    }
	
	
	/**
	 * Check for ext storage
	 * @return true if external storage is mounted
	 */
    public boolean isExternalMounted() {
        // Only MEDIA_MOUNTED counts. A read-only, unmounted or removed card returns false, and
        // showMemory then reports internal storage alone.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
    

    /**
     * Count Media (images, video, audio, documents)
     */
    @SuppressLint("InlinedApi")
	public void countMedia() {
    	// One cursor variable is reused for all eight queries, and each block closes it in
    	// finally. A null cursor or a failing query throws inside the try; the empty catch absorbs
    	// it, and that category keeps the value it had.
    	Cursor c = null;
    	
    	// count images
    	try {
    		c = getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new String[] {
					MediaStore.Images.Media.DATA }, null, null, null);
    		c.moveToFirst();
    		// The internal query assigns the count and the external one adds to it, so a
    		// successful first query replaces the result of an earlier call instead of
    		// accumulating onto it. Only the row count is used.
    		imageCount = c.getCount();
    	} catch (Exception e) {
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	
    	try {
    		c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
					MediaStore.Images.Media.DATA }, null, null, null);
    		c.moveToFirst();
    		// Adds the external rows: 12 internal plus 340 external images gives imageCount 352.
    		imageCount = imageCount + c.getCount();
    	} catch (Exception e) {	
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
		
    	// count video 
    	try {
    		c = getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI, new String[] {
					MediaStore.Video.Media.DATA }, null, null, null);
    		c.moveToFirst();
    		// Same assign-then-add pattern as for images, applied to the video tables.
    		videoCount = c.getCount();
    	} catch (Exception e) {
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	try {
    		c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {
					MediaStore.Video.Media.DATA }, null, null, null);
    		c.moveToFirst();
    		videoCount = videoCount + c.getCount();
    	} catch (Exception e) {	
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
		
    	// count audio
    	try {
    		c = getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[] {
					MediaStore.Audio.Media.DATA }, null, null, null);
    		c.moveToFirst();
    		// Same assign-then-add pattern again, applied to the audio tables.
    		audioCount = c.getCount();
    	} catch (Exception e) {
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}
    	try {
    		c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
					MediaStore.Audio.Media.DATA }, null, null, null);
    		c.moveToFirst();
    		audioCount = audioCount + c.getCount();
    	} catch (Exception e) {	
    	} finally {
    		if (c != null) {
    			c.close();
    		}
    	}    			

    	// count documents (API 11+ only)
    	documentCount = 0;
	   	// MediaStore.Files needs API 11, so on older systems documentCount stays 0. This matches
	   	// setupNavigation, which leaves out the Documents entry there.
	   	if (Build.VERSION.SDK_INT >= 11)  {
			try {
				// The selection is an OR of MIME_TYPE equalities, one per extension, with each
				// MIME type looked up through MimeTypeMap and quoted into the SQL text. An
				// extension the map does not know yields null, which concatenates as the word null
				// and matches no row.
				c = getContentResolver().query(MediaStore.Files
					.getContentUri("internal"), new String[] {
					MediaStore.Files.FileColumns.DATA }, MediaStore.Files.FileColumns.MIME_TYPE
					+ "=" + "'" + android.webkit.MimeTypeMap
					.getSingleton()
					.getMimeTypeFromExtension("pdf") + "'" + " OR "
					+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
					+ android.webkit.MimeTypeMap
					.getSingleton()
					.getMimeTypeFromExtension("doc") + "'" + " OR "
					+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
					+ android.webkit.MimeTypeMap
					.getSingleton()
					.getMimeTypeFromExtension("docx") + "'" + " OR "
					+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
					+ android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("xls") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("xlsx") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("txt") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("ppt") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("pptx") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("odf") + "'",
					null, null);
				c.moveToFirst();
				int colIdx = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

				// Unlike the media counts, documents are counted row by row, and only when the
				// DATA path is an existing regular file, so index rows for deleted files are
				// skipped. A null path makes new File throw, which ends the loop but keeps the
				// rows counted so far.
				for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
					File file = new File( c.getString( colIdx ) );
					if ( file.isFile() ) {
						documentCount++;
					}
				}
			}
			catch (Exception e)
			{
	
			} 
			finally {
				if ( c != null ) {
					c.close();
					// Nulling c after closing it means that if the next query throws before
					// assigning, its finally sees null and does not close this cursor again.
					c = null;
				}
			}

			try {
				// Same selection run against the external volume; its matching files add to the
				// internal count.
				c = getContentResolver().query(MediaStore.Files
					.getContentUri("external"), new String[] {
					MediaStore.Files.FileColumns.DATA }, MediaStore.Files.FileColumns.MIME_TYPE
					+ "=" + "'" + android.webkit.MimeTypeMap
					.getSingleton()
					.getMimeTypeFromExtension("pdf") + "'" + " OR "
					+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
					+ android.webkit.MimeTypeMap
					.getSingleton()
					.getMimeTypeFromExtension("doc") + "'" + " OR "
					+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
					+ android.webkit.MimeTypeMap
					.getSingleton()
					.getMimeTypeFromExtension("docx") + "'" + " OR "
					+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
					+ android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("xls") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("xlsx") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("txt") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("ppt") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("pptx") + "'" + " OR "
                    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                    + android.webkit.MimeTypeMap
                    .getSingleton()
                    .getMimeTypeFromExtension("odf") + "'",
					null, null);
				c.moveToFirst();
				int colIdx = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);

				for (int i = 0; i < c.getCount(); i++, c.moveToNext()) {
					File file = new File( c.getString( colIdx ) );
					if ( file.isFile() ) {
						documentCount++;
					}
				}
			}
			catch (Exception e)
			{
	
			} 
			finally {
				if ( c != null ) {
					c.close();
					c = null;
				}
			}
	   	}
   	}

	/** Collects document files (pdf, office, txt) into mediaFiles.
	 * 
	 */
    public void collectAllFiles() {
		// Appends each existing document file from the internal and then the external Files table
		// to mediaFiles, using the same MIME selection as countMedia. Nothing clears the list
		// first, so two calls add the same files twice.
		Cursor c = null;

		// Get documents from internal storage
		String[] columns = new String[] { MediaStore.Files.FileColumns.DATA };
		Uri contentUri =  MediaStore.Files.getContentUri("internal");

		try {
			c = getContentResolver().query(contentUri, columns,
				MediaStore.Files.FileColumns.MIME_TYPE + "="
				+ "'" + android.webkit.MimeTypeMap
				.getSingleton()
				.getMimeTypeFromExtension("pdf") + "'" + " OR "
				+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
				+ android.webkit.MimeTypeMap
				.getSingleton()
				.getMimeTypeFromExtension("doc") + "'" + " OR "
				+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
				+ android.webkit.MimeTypeMap
				.getSingleton()
				.getMimeTypeFromExtension("docx") + "'" + " OR "
				+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
				+ android.webkit.MimeTypeMap
			    .getSingleton()
			    .getMimeTypeFromExtension("xls") + "'" + " OR " 
			    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
			    + android.webkit.MimeTypeMap
			    .getSingleton()
			    .getMimeTypeFromExtension("xlsx") + "'" + " OR " 
			    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
			    + android.webkit.MimeTypeMap
			    .getSingleton()
			    .getMimeTypeFromExtension("txt") + "'" + " OR " 
			    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
			    + android.webkit.MimeTypeMap
			    .getSingleton()
			    .getMimeTypeFromExtension("ppt") + "'" + " OR "
			    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
			    + android.webkit.MimeTypeMap
			    .getSingleton()
			    .getMimeTypeFromExtension("pptx") + "'" + " OR "
			    + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
			    + android.webkit.MimeTypeMap
			    .getSingleton()
			    .getMimeTypeFromExtension("odf") + "'",
				null, null);
			
			// The column index is fetched once before iterating. getColumnIndexOrThrow throws if
			// DATA is missing, which skips this whole query.
			int colIdx = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
			c.moveToFirst();
			
			for (int i = 0; i < c.getCount(); i++, c.moveToNext())
			{
				File file = new File( c.getString( colIdx ) );
				// The isFile check keeps only paths that exist as regular files when the list is
				// collected.
				if ( file.isFile() )
				{
					mediaFiles.add( file );
				}
			}
		} catch (Exception e) {	
		} finally {
			if (c != null) {
				c.close();
			}
		}
		
		// Get documents from external storage
		String[] column = new String[] { MediaStore.Files.FileColumns.DATA };
		Uri contentURI =  MediaStore.Files.getContentUri("external");

		try {
			c = getContentResolver().query(contentURI, column,
				MediaStore.Files.FileColumns.MIME_TYPE + "="
				+ "'" + android.webkit.MimeTypeMap
				.getSingleton()
				.getMimeTypeFromExtension("pdf") + "'" + " OR "
				+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
				+ android.webkit.MimeTypeMap
				.getSingleton()
				.getMimeTypeFromExtension("doc") + "'" + " OR "
				+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
				+ android.webkit.MimeTypeMap
				.getSingleton()
				.getMimeTypeFromExtension("docx") + "'" + " OR "
				+ MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
				+ android.webkit.MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension("xls") + "'" + " OR " 
                + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                + android.webkit.MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension("xlsx") + "'" + " OR " 
                + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                + android.webkit.MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension("txt") + "'" + " OR " 
                + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                + android.webkit.MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension("ppt") + "'" + " OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                + android.webkit.MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension("pptx") + "'" + " OR "
                + MediaStore.Files.FileColumns.MIME_TYPE + "=" + "'"
                + android.webkit.MimeTypeMap
                .getSingleton()
                .getMimeTypeFromExtension("odf") + "'",
				null, null);
			int colIdx = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
			c.moveToFirst();

			for (int i = 0; i < c.getCount(); i++, c.moveToNext())
			{
				File file = new File( c.getString( colIdx ) );
				if ( file.isFile() )
				{
					mediaFiles.add( file );
				}
			}
		} catch (Exception e) {	
		} finally {
			if (c != null) {
				c.close();
			}
		}		
	
	}
    


    /**
     * Appends a File for every image row, internal first and then external, to the shared
     * mediaFiles list. Unlike collectAllFiles, it does not check that the files exist, so stale
     * index rows also become entries.
     */
    public void collectImages() {
		Cursor c = null;

		// Get images from internal storage
		String[] columns = new String[] { MediaStore.Images.Media.DATA };
		Uri contentUri =  MediaStore.Images.Media.INTERNAL_CONTENT_URI;
		try
		{
			c = getContentResolver().query(contentUri, columns,
					null, null, null);

			int colIdx = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			c.moveToFirst();

			// The loop is bounded by getCount and advances one row per step, so an empty cursor
			// adds nothing.
			for (int i = 0; i < c.getCount(); i++, c.moveToNext())
			{
				File file = new File( c.getString( colIdx ) );
				mediaFiles.add( file );
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			if ( c != null )
			{				
				c.close();
				// Cleared so that a failed external query cannot close this cursor a second time
				// in its finally.
				c = null;
			}
		}

		// Get images from external storage
		String[] column = new String[] { MediaStore.Images.Media.DATA };
		Uri contentURI =  MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		try
		{
			c = getContentResolver().query(contentURI, column,
					null, null, null);
			int colIdx = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			c.moveToFirst();

			for (int i = 0; i < c.getCount(); i++, c.moveToNext())
			{
				File file = new File( c.getString( colIdx ) );
				mediaFiles.add( file );
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			if ( c != null ) 
			{
				c.close();
				c = null;
			}
		}
    	

    }
    
    
    /**
     * Same two-pass pattern as collectImages, applied to audio rows and appended after whatever
     * mediaFiles already holds.
     */
    public void collectAudio() {
		Cursor c = null;

		// Get audio from internal storage
		String[] columns = new String[] { MediaStore.Audio.Media.DATA };
		Uri contentUri =  MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
		try
		{
			c = getContentResolver().query(contentUri, columns,
					null, null, null);
			int colIdx = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			c.moveToFirst();

			for (int i = 0; i < c.getCount(); i++, c.moveToNext())
			{
				File file = new File( c.getString( colIdx ) );
				mediaFiles.add( file );
			}
		}
		catch (Exception e)
		{
		}
		finally 
		{
			if ( c != null )
			{
				c.close();
				c = null;
			}
		}
		// Get audio from external storage
		String[] column = new String[] { MediaStore.Audio.Media.DATA };
		Uri contentURI =  MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		try
		{
			c = getContentResolver().query(contentURI, column,
					null, null, null);
			int colIdx = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			c.moveToFirst();

			for (int i = 0; i < c.getCount(); i++, c.moveToNext())
			{
				File file = new File( c.getString( colIdx ) );
				mediaFiles.add( file );
			}
		}
		catch (Exception e) 
		{

		}
		finally {
			if ( c != null ) 
			{
				c.close();
				c = null;
			}
		}    	

    }
    
    
    /**
     * Same two-pass pattern applied to video rows, again appending to mediaFiles without existence
     * checks.
     */
    public void collectVideos() {
		Cursor c = null;

		// Get videos from internal storage
		String[] columns = new String[] { MediaStore.Video.Media.DATA };
		Uri contentUri =  MediaStore.Video.Media.INTERNAL_CONTENT_URI;
		try
		{
			c = getContentResolver().query(contentUri, columns,
					null, null, null);
			int colIdx = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			c.moveToFirst();

			for (int i = 0; i < c.getCount(); i++, c.moveToNext())
			{
				File file = new File( c.getString( colIdx ) );
				mediaFiles.add( file );
			}
		}
		catch (Exception e) 
		{

		}
		finally 
		{
			if ( c != null ) 
			{
				c.close();
				c = null;
			}
		}
		// Get videos from external storage
		String[] column = new String[] { MediaStore.Video.Media.DATA };
		Uri contentURI =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		try
		{
			c = getContentResolver().query(contentURI, column,
					null, null, null);
			int colIdx = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			c.moveToFirst();

			for (int i = 0; i < c.getCount(); i++, c.moveToNext())
			{
				File file = new File( c.getString( colIdx ) );
				mediaFiles.add( file );
			}
		}
		catch (Exception e)
		{

		}
		finally
		{
			if ( c != null )
		{
			c.close();
			c = null;
		}
		}    	

    }

    
	/** Builds the navigation titles (drives, storage roots,
	 * media categories) and wires up the list.
	 */
	public void setupNavigation() {
    	
		// detectStorage fills the static count and labels that the title array is built from, so
		// it must run before they are read.
		StorageScanner.detectStorage();
    	if (StorageScanner.count > 0) {
    		
			// Layout: "Explore Drives", one entry per detected root, then "[Root]", "Quick View",
			// "Music", "Videos", "Images", and "Documents" only on API 11 and up. With 2 roots on
			// API 11 or later the array has 9 entries: labels at 1-2, "[Root]" at 3 and
			// "Documents" at 8.
			navTitles = new String[Build.VERSION.SDK_INT >= 11 ? StorageScanner.count + 7 :  StorageScanner.count + 6];
	    	navTitles[0] = "Explore Drives";
	    	for(int i = 0; i < StorageScanner.count; i++) navTitles[i+1] = StorageScanner.labels[i];
	    	navTitles[1+StorageScanner.count] = "[Root]";
		    navTitles[2+StorageScanner.count] = "Quick View";
		    navTitles[3+StorageScanner.count] = "Music";
		    navTitles[4+StorageScanner.count] = "Videos";
		    navTitles[5+StorageScanner.count] = "Images";
		    if(Build.VERSION.SDK_INT >= 11 ) navTitles[6+StorageScanner.count] = "Documents";
	    	 
    	} else {
    		
			// With no detected roots, a single "External Storage" entry takes the labels' place,
			// giving 8 entries on API 11 and up or 7 before.
			navTitles = new String[Build.VERSION.SDK_INT >= 11 ? 8 : 7];
    		navTitles[0] = "Explore Drives";
    		navTitles[1] = "External Storage";
	    	navTitles[2]= "[Root]";
		    navTitles[3] = "Quick View";
		    navTitles[4] = "Music";
		    navTitles[5] = "Videos";
		    navTitles[6] = "Images";
		    if(Build.VERSION.SDK_INT >= 11 ) navTitles[7] = "Documents";
    	}    
    	 
    	listView = (ListView) findViewById(R.id.list);
        // The adapter receives the activity twice plus the titles, and both listeners receive the
        // activity as well, so all of them can reach its public fields.
        listView.setAdapter(new StorageListAdapter(this, this, navTitles));
        
        listView.setOnTouchListener(new ListTouchListener(this));
		listView.setOnItemClickListener(new ItemClickListener(this));
	}
	

	/**
	 * NewApi is suppressed because getActionBar and the overlay feature need API 11, while the
	 * other version-dependent paths check SDK_INT themselves.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// action bar overlays the content
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);		
		// requestFeature must run before setContentView, as Android requires for window features.
		// #00000000 has zero alpha, so the bar is fully transparent and the overlaid content shows
		// through.
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		setContentView(R.layout.file_storlist);
		
        // set up ads
	    adHelper = new AdManager(this);
		// The banner is attached to a view in the inflated layout, so this call must follow
		// setContentView.
		adHelper.attachToRelative(R.id.adstorlist, com.google.android.gms.ads.AdSize.SMART_BANNER);

		// get media counts, memory 
		countMedia();
		// Counting and the gauge run synchronously before the navigation list is built, so the
		// count fields are already set when the adapter is created with this activity.
		showMemory(); 
		 
		// storage roots list
		setupNavigation();

	}

	    
    /** Menu selections
     */
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.file_customtab_menu, menu);
		
		// Returning the super result keeps the platform's default decision on whether the menu is
		// shown.
		return super.onCreateOptionsMenu(menu);
	}

    
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

        // Both known items open another screen. Every selection, matched or not, still falls
        // through to the super call for its return value.
        switch (menuItem.getItemId())
        {

			case R.id.file_fav:
        	    startActivity(new Intent(getApplicationContext(),
        	    		Bookmark.class));
				break;

          case R.id.file_settings:
        	  startActivity(new Intent(getApplicationContext(),
        			  Preferences.class)); 
				break;
        }

		return super.onOptionsItemSelected(menuItem);
	}

	
	/**
	 * Ads | Destroy
	 */
    @Override
	protected void onDestroy() {
        // The ad is released before the activity's own teardown; this relies on adHelper having
        // been created in onCreate.
        adHelper.destroy();
		super.onDestroy();
	}

    
	/**
	 * Ads | Pause 
	 */
	@Override
	protected void onPause() {
        // The ad is paused before the activity itself pauses, mirroring the order used on resume.
        adHelper.pause(); 
		super.onPause();
	}


	/**
	 * Ads | Resume 
	 */
	@Override
	protected void onResume() {
        // The ad resumes before super.onResume, so both sides of the lifecycle call the ad first.
        adHelper.resume();
		super.onResume();
	}

 
}
