/*
 * Holds one thumbnail job: the file path, the row label whose text is passed to the load step, and
 * the ImageView that receives the bitmap.
 */
package net.bradelor.file;

import android.widget.ImageView;
import android.widget.TextView;

class LoadRequest {
	
    final ImageLoader loader;
	
    public String path;
    public TextView label;
    public ImageView imageView;

    public LoadRequest(ImageLoader loader, String path, ImageView imageView, TextView label) {
          this.loader = loader;
          this.path = path;
          this.imageView = imageView;
          this.label = label;
    }
}
