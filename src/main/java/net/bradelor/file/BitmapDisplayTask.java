/*
 * Final UI-thread step that AppIconTask, PhotoTask and VideoThumbTask each post: it puts a
 * finished bitmap into the request's ImageView and stores it in FileMain.sharedCache under its
 * file path.
 */
package net.bradelor.file;

import android.graphics.Bitmap;

class BitmapDisplayTask implements Runnable {
    final ImageLoader loader;
    private Bitmap bitmap;
    private LoadRequest request;
    private String path;

    public BitmapDisplayTask(ImageLoader ldr, String path, Bitmap bmp, LoadRequest r) {
        loader = ldr;
        bitmap = bmp;
        request = r;
        this.path = path;
    }

    @Override
    public void run() {
        // ImageLoader.shutdown clears context and raises cancelled, so a post that lands after
        // shutdown does nothing.
        if(bitmap == null || loader.context == null || loader.cancelled)
            return;
        request.imageView.setImageBitmap(bitmap);
        FileMain.sharedCache.putBitmap(path, bitmap);
    }

}
