/*
 * Turns file paths into row thumbnails off the UI thread. Each display method packs path, label
 * and icon view into a LoadRequest and submits a task; the task calls decodeFileBitmap or
 * loadApkIcon, or makes a video thumbnail, then hands the bitmap to BitmapDisplayTask. Tasks read
 * cancelled and context from this object, so context must be an Activity, and after shutdown no
 * new work is queued and pending tasks return early.
 */
package net.bradelor.file;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails on a fixed pool of 10 threads. Each result is shown on the UI thread and stored
 * in FileMain.sharedCache.
 */
public class ImageLoader {

    Context context;
    private ExecutorService executor;
    private static int maxWidth = 72;
    private static int maxHeight = 72;
    /**
     * Set true by shutdown and read by the tasks on pool threads before and after their slow step.
     */
    boolean cancelled;

    public ImageLoader(Context c){
        context = c;
        executor = Executors.newFixedThreadPool(10);
    }

    final Bitmap decodeFileBitmap(String filePath, String ext) {
        Bitmap returnBitmap = null;
        if (!cancelled) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode fills only outWidth and outHeight without allocating pixels; a
                // file it can't read leaves both at 0.
                options.inJustDecodeBounds = true;
                options.outWidth = 0;
                options.outHeight = 0;
                options.inSampleSize = 1;
                BitmapFactory.decodeFile(filePath, options);
                if (options.outWidth > 0 && options.outHeight > 0 && !cancelled) {
                    // Ceiling division gives the smallest factor that fits each side in the
                    // bounds: 1000x600 gives ceil(1000/72)=14 and ceil(600/72)=9, so 14.
                    int sampleSize = Math.max(
                            Math.max((options.outWidth + maxWidth - 1) / maxWidth,
                                    (options.outHeight + maxHeight - 1) / maxHeight), 1);
                    // round the sample size up to a power of two
                    if (sampleSize > 1 && (sampleSize - 1 & sampleSize) != 0) {
                        // Clearing the lowest set bit until one remains leaves the highest power
                        // of two below the value, and the shift doubles it: 14 goes to 12, then 8,
                        // then 16, so a 1000x600 image decodes near 62x37.
                        for (; (sampleSize - 1 & sampleSize) != 0; sampleSize &= sampleSize - 1) {}
                        sampleSize <<= 1;
                    }
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    returnBitmap = BitmapFactory.decodeFile(filePath, options);
                    if (returnBitmap != null) {
                        return returnBitmap;
                    }
                }
            } catch (Exception e) {}
        }
        // Reached when cancelled, when the size is unknown, when decoding gives null, or after a
        // swallowed exception.
        return null;
    }

    /**
     * Pointing the archive's application info at the file lets loadIcon read its resources; a file
     * the package manager can't parse, an icon that is not a BitmapDrawable, or any exception
     * gives null.
     */
    final Bitmap loadApkIcon(String sourceDir, String ext) {
        final String bPath = sourceDir;
        try {
                final PackageManager pm = context.getPackageManager();
                final PackageInfo info = pm.getPackageArchiveInfo(bPath, PackageManager.GET_ACTIVITIES);
                if(info != null) {
                    final ApplicationInfo appInfo = info.applicationInfo;
                    if (Build.VERSION.SDK_INT >= 8) {
                        appInfo.sourceDir = bPath;
                        appInfo.publicSourceDir = bPath;
                    }
                    final Drawable dr = appInfo.loadIcon(context.getPackageManager());
                    final Bitmap bmp =  ((BitmapDrawable)dr).getBitmap();
                    return bmp;
                }
        } catch (Exception e) {}
        return null;
    }


    /**
     * cancelled is raised before the context is cleared so tasks see the stop flag first; queued
     * tasks still run but return at their first check.
     */
    public void shutdown() {
        this.cancelled=true;
        if(!executor.isShutdown()) executor.shutdown();
        this.context = null;
    }

    public void displayPhoto(String filePath, final TextView fileLabel, final ImageView iconView)
    {
        if (cancelled)
            return;
        LoadRequest r = new LoadRequest(this, filePath, iconView, fileLabel);
        WeakReference<AppIconTask> t = new WeakReference<AppIconTask>(new AppIconTask(this, r));
        executor.submit(t.get());
    }

    public void displayApkIcon( String filePath, final TextView fileLabel, final ImageView iconView)
    {
        if (cancelled)
            return;
        LoadRequest r = new LoadRequest(this, filePath, iconView, fileLabel);
        WeakReference<PhotoTask> t = new WeakReference<PhotoTask>(new PhotoTask(this, r));
        executor.submit(t.get());
    }

    public void displayVideoThumb( String filePath, final TextView fileLabel, final ImageView iconView)
    {
        if (cancelled)
            return;
        LoadRequest r = new LoadRequest(this, filePath, iconView, fileLabel);
        WeakReference<VideoThumbTask> t = new WeakReference<VideoThumbTask>(new VideoThumbTask(this, r));
        executor.submit(t.get());
    }

}
