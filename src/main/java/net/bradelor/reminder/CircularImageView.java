/*
 * Draws the view's drawable as a circular image inside a shadowed ring. onMeasure sizes the view
 * from the drawable plus the border and saves the inner size, which onDraw uses to place two
 * concentric circles: the border paint first, then a fill paint whose shader is the bitmap. The
 * bitmap is re-read from the drawable on every draw.
 */
package net.bradelor.reminder;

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
    private Paint borderPaint;
    private Paint fillPaint;
    /**
     * Border thickness in pixels, added on each side when measuring and used as the offset of the
     * circle center when drawing.
     */
    private int borderWidth = 4;
    private BitmapShader shader;
    private Bitmap bitmap;
    /**
     * Measured size minus the border on both sides, recomputed only in onMeasure.
     */
    private int innerWidth, innerHeight;

    //Constructor for embedded use
    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    //initialization when used programmatically
    public CircularImageView(Context context) {
        super(context);
        initPaints();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Exact specs are used as given. Other specs take the drawable's width plus the border, no
     * more than an at-most size.
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            //the parent has determined an exact size for the child
            result = specSize;
        } else {
            //otherwise use the drawable's width plus the border, within the parent's limit
            result = (getDrawable() != null ? getDrawable().getIntrinsicWidth() : 0) + 2 * borderWidth;
            // Example: an 80 px wide drawable with border 4 gives 88; under an at-most spec of 60
            // the result is 60.
            if (specMode == MeasureSpec.AT_MOST) result = Math.min(result, specSize);
        }

        return result;

    }

    /**
     * Outside an exact spec the height is the inner height saved by the previous onMeasure, which
     * is 0 before any measure; both branches then add 2 pixels, so an exact spec of 100 gives 102.
     */
    private int measureHeight(int measureSpec, int widthMeasureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //the parent has determined an exact size for the child
            result = specSize;
        } else {
            //otherwise use the last computed inner height
            result = innerHeight;
        }
        result = result + 2;

        return result;
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        borderPaint = new Paint();
        setBorderColor(Color.rgb(4, 170, 205));
        borderPaint.setAntiAlias(true);

        // A software layer is set so the shadow layer on borderPaint is drawn around the circle.
        setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);

        borderPaint.setShadowLayer(4f, 0f, 2f, Color.rgb(27, 47, 58));
    }

    private void loadBitmap() {
        // The cast requires a BitmapDrawable; a null drawable keeps the bitmap from an earlier
        // load.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();

        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        loadBitmap();

        //Don't draw anything without an image
        if (bitmap == null) {
            return;
        }

        // The image is stretched to the full canvas size on each draw, without keeping its aspect
        // ratio.
        shader = new BitmapShader(Bitmap.createScaledBitmap(bitmap, canvas.getWidth(), canvas.getHeight(), false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int circleCenter = innerWidth / 2;
        fillPaint.setShader(shader);
        // Example: width 100 and border 4 give innerWidth 92 and circleCenter 46, so both circles
        // sit at (50, 50) with radii 46 and 42, leaving a 4 px ring that the image, drawn second,
        // does not cover.
        canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, borderWidth + circleCenter - 4.0f, borderPaint);
        canvas.drawCircle(borderWidth + circleCenter, borderWidth + circleCenter, circleCenter - 4.0f, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec, widthMeasureSpec);

        innerWidth = measuredWidth - 2 * borderWidth;
        innerHeight = measuredHeight - 2 * borderWidth;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setBorderColor(int color) {
        if (borderPaint != null) {
            borderPaint.setColor(color);
        }
        this.invalidate();
    }

    /**
     * The value is applied as pixels; innerWidth only changes at the next onMeasure, and
     * invalidate alone redraws without remeasuring.
     */
    public void setBorderWidth(int dp) {
        borderWidth = dp;
        this.invalidate();
    }
}
