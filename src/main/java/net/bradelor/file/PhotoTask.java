/*
 * Pool job that decodes a downsampled bitmap from the request's file through
 * ImageLoader.decodeFileBitmap and posts it to the UI thread for display and caching.
 */
package net.bradelor.file;

import android.app.Activity;
import android.graphics.Bitmap;

class PhotoTask implements Runnable {
    final ImageLoader loader;
    LoadRequest request;
    PhotoTask(ImageLoader loader, LoadRequest r) {
        this.loader = loader;
        request = r;
    }

    @Override
    public void run() {
        if (loader.cancelled)
            return;

        Bitmap bitmap = loader.decodeFileBitmap(request.path, (String) request.label.getText());
        if (bitmap == null || loader.cancelled) {
            return;
        }

        Activity a=(Activity)loader.context;
        a.runOnUiThread(new BitmapDisplayTask(loader, request.path, bitmap, request));
        // Dropping the reference after posting leaves the posted BitmapDisplayTask as the
        // request's holder.
        request = null;
    }
}
