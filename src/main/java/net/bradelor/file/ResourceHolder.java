/*
 * Wraps one LruCache keyed by path: get returns null on a miss, put replaces the bitmap already
 * stored for a path, and release empties the cache.
 */
package net.bradelor.file;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Thumbnail cache shared by all listings, keyed by file path. The oldest entries go first once it
 * holds 200 bitmaps.
 */
public class ResourceHolder {

    /**
     * No sizeOf is given, so each entry counts as one toward the limit of 200.
     */
    private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(200);

    public Bitmap getThumbnail(String path) {
        return thumbnails.get(path);
    }

    public void putBitmap(String path, Bitmap bitmap) {
        thumbnails.put(path, bitmap);
    }

    public void removeThumbnail(String path) {
        thumbnails.remove(path);
    }

    public void release() {
        thumbnails.evictAll();
    }
}
