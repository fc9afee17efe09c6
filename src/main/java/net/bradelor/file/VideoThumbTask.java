/*
 * Pool job that asks ThumbnailUtils for a micro-size frame of the request's video and posts it to
 * the UI thread through BitmapDisplayTask; a failed or empty result shows nothing.
 */
package net.bradelor.file;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

class VideoThumbTask implements Runnable {
    final ImageLoader loader;

    LoadRequest request;

    VideoThumbTask(ImageLoader loader, LoadRequest r) {
        this.loader = loader;
        request = r;
    }

    @Override
    public void run() {
        if (loader.cancelled)
            return;

        Bitmap bitmap = null;
        // Exceptions from the thumbnail call are swallowed and leave bitmap null, which the next
        // check turns into an early return.
        try {
            bitmap = ThumbnailUtils.createVideoThumbnail(request.path,
                    MediaStore.Images.Thumbnails.MICRO_KIND);
        } catch (Exception error) {

        }
        if (bitmap == null || loader.cancelled) {
            return;
        }

        Activity a=(Activity)loader.context;
        a.runOnUiThread(new BitmapDisplayTask(loader, request.path, bitmap, request));
        request = null;
    }

}
