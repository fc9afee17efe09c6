/*
 * Draws the ImageView's bitmap clipped to a circle, inside an orange ring with a gray drop shadow.
 * onMeasure works out the view size and stores the inner size, with borderWidth removed on each
 * side. onDraw then uses that stored inner width for the circle's center and radius. Each draw
 * reloads the drawable's bitmap, scales it to the canvas and paints it through a BitmapShader.
 */
package net.bradelor.notepad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularImageView extends ImageView {

    private Bitmap      bitmap;
    private Paint       bitmapPaint;
    private BitmapShader bitmapShader;
    private Paint       borderPaint;
    /**
     * Border thickness in pixels; it is added on both sides when measuring.
     */
    private int         borderWidth   = 4;
    /**
     * Inner sizes are set in onMeasure and read by later measures and by onDraw. Both start at 0
     * until the first measure.
     */
    private int         innerWidth;
    private int     	innerHeight;

    public CircularImageView(Context context){
    	super(context);
    	initPaints();
    }
    
    public CircularImageView(Context context, AttributeSet attrs){
    	super(context, attrs);
    	initPaints();
    }
    
    public CircularImageView(Context context, AttributeSet attrs, int defStyle){
    	super(context, attrs, defStyle);
    	initPaints();
    }
    
    /**
     * The preferred width is the drawable's intrinsic width plus both borders, or else the last
     * inner width plus borders. EXACTLY then forces the spec size, and AT_MOST caps it. Example:
     * intrinsic 100 with border 4 gives 108, and under AT_MOST 80 this becomes 80.
     */
    private int measureWidth(int widthMeasureSpec) {
        int         specMode = MeasureSpec.getMode(widthMeasureSpec);
        int         specSize = MeasureSpec.getSize(widthMeasureSpec);
        int         result = innerWidth + (borderWidth * 2);
        if(getDrawable() != null && getDrawable().getIntrinsicWidth() > 0) {
            result = getDrawable().getIntrinsicWidth() + (borderWidth * 2);
        }
        if(specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if(specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * The width argument is not used. The height is the spec size under EXACTLY, otherwise the
     * previous innerHeight, and 2 is then added. So EXACTLY 120 yields 122, and a first non-exact
     * pass yields 2.
     */
    private int measureHeight(int heightMeasureSpec, int width) {
        int         specMode = MeasureSpec.getMode(heightMeasureSpec);
        int         specSize = MeasureSpec.getSize(heightMeasureSpec);
        int         result = innerHeight;
        if(specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        }
        result += 2;
        return result;
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        // borderPaint is assigned just above, so setBorderColor's null check passes here.
        setBorderColor(Color.rgb(255, 120, 0));
        // force into software layer so the shadow layer is drawn
        borderPaint.setAntiAlias(true);
        setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.GRAY);
    }

    private void loadBitmap() {
        // The cast requires the drawable to be a BitmapDrawable. When there is no drawable, the
        // previously loaded bitmap stays in use.
        BitmapDrawable drawable = (BitmapDrawable)getDrawable();
        if(drawable != null) {
            bitmap = drawable.getBitmap();
        }
    }

    @SuppressLint("DrawAllocation")
	@Override
    public void onDraw(Canvas canvas) {
        // load the bitmap 
        loadBitmap();
        // init shader if we have a bitmap to work with
        if (bitmap != null) {
            // The bitmap is stretched to the whole canvas and the shader starts at the origin, so
            // the circle shows the matching part of the image. With width 108 and border 4,
            // innerWidth is 100 and the center is (54, 54). The ring radius is 50 and the image
            // radius is 46. The radii depend on width only.
            bitmapShader= new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapPaint.setShader(bitmapShader);
            // circle radius
            int circleCenter = innerWidth / 2;
            // Draw a ring
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, borderWidth + circleCenter - 4.0f, borderPaint);
            // Draw the circle with bitmap inside
            canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter - 4.0f, bitmapPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heigthMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heigthMeasureSpec, width);
        // The inner sizes are stored here for onDraw and for the next measure pass.
        innerWidth = width - (borderWidth * 2);
        innerHeight = height - (borderWidth * 2);
        // set the measured dimensions by calling this method.
        setMeasuredDimension(width, height);
    }


    /**
     * The null check covers calls made before initPaints has created the paint. invalidate redraws
     * the view with the new color.
     */
    public void setBorderColor(int color) {
        if (borderPaint != null) {
            borderPaint.setColor(color);
        }
        invalidate();
    }

    /**
     * Only invalidate is called, so the new width affects the circle at once. It reaches the
     * measured size only at the next layout pass.
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }


}
