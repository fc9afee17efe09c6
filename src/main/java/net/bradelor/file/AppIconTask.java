/*
 * Runs on the loader's pool: loads an app icon for the request's path through
 * ImageLoader.loadApkIcon and posts it to the UI thread in a BitmapDisplayTask.
 */
package net.bradelor.file;

import android.app.Activity;
import android.graphics.Bitmap;

class AppIconTask implements Runnable {
    final ImageLoader loader;

    LoadRequest request;

    AppIconTask(ImageLoader loader, LoadRequest r) {
        this.loader=loader;
        request=r;
    }

    @Override
    public void run() {
        if (loader.cancelled)
            return;

        Bitmap bitmap = loader.loadApkIcon(request.path, (String) request.label.getText());
        // Checked again after the slow load, since shutdown may have run meanwhile; a null icon
        // leaves the view unchanged.
        if (bitmap == null || loader.cancelled) {
            return;
        }

        Activity a=(Activity)loader.context;
        a.runOnUiThread(new BitmapDisplayTask(loader, request.path, bitmap, request));
        request = null;
    }
}
