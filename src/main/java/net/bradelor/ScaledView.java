package net.bradelor;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A view that is scaled appropriately for displaying actual size markings.
 */
public abstract class ScaledView extends View {
	
	protected DisplayMetrics metrics = null;
    protected float scale;
    protected int width, height;
    /** The number of pixels per mm. */
    protected float pixelsPerMm;
    
    public ScaledView(Context context, DisplayMetrics metrics) {
    	super(context);
    	this.metrics = metrics;
    	scale = 1.0f;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	height = h;
    	width = w;
    	// 25.4 mm per inch; ydpi 320 at scale 1 gives about 12.6 px/mm. Only vertical density is
    	// used. The value stays 0 until the first size change.
    	pixelsPerMm = metrics.ydpi * scale / 25.4f;
    }

}
