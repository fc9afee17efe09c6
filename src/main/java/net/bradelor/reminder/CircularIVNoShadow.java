/*
 * Draws the view's bitmap drawable clipped to a circle, with a solid ring behind it. onMeasure
 * works out the content size by subtracting the border from each side. onDraw scales the bitmap to
 * the canvas, paints it through a clamped BitmapShader, and draws two concentric circles sized
 * from contentWidth, the border-coloured one larger by borderWidth. Both center coordinates come
 * from the width.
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
import android.view.View;
import android.widget.ImageView;

public class CircularIVNoShadow extends ImageView {

    private Bitmap sourceBitmap;
    private Paint imagePaint;
    private Paint borderPaint;
    private BitmapShader bitmapShader;
    /**
     * Border thickness in pixels. It pads the measured width and offsets the circle center.
     */
    private int borderWidth = 4;
    private int contentWidth;
    private int contentHeight;

    public CircularIVNoShadow(Context context) {
        super(context);
        initPaints();
    }

    public CircularIVNoShadow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircularIVNoShadow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * In EXACTLY mode the given size is used. Otherwise the result is the drawable's intrinsic
     * width plus a border on each side, capped at the given size under AT_MOST. Example: intrinsic
     * width 100 with border 4 gives 108, cut to 80 under AT_MOST 80.
     */
    private int measureWidth(int mSpec) {
        int result;
        int mode = MeasureSpec.getMode(mSpec);
        int size = MeasureSpec.getSize(mSpec);
        if (mode == MeasureSpec.EXACTLY) result = size;
        else {
            result = (getDrawable() != null ? getDrawable().getIntrinsicWidth() : 0) + (borderWidth * 2);
            if (mode == MeasureSpec.AT_MOST) result = Math.min(result, size);
        }
        return result;
    }

    /**
     * Unlike the width, a non-exact height falls back to contentHeight from the previous measure
     * pass, which is 0 on the first pass. Two pixels are always added to the result.
     */
    private int measureHeight(int mSpec, int widthMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(mSpec);
        int size = MeasureSpec.getSize(mSpec);
        if (mode == MeasureSpec.EXACTLY) result = size;
        else result = contentHeight;
        return (result + 2);
    }

    private void initPaints() {
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        borderPaint = new Paint();
        setBorderColor(Color.rgb(4, 170, 205));
        borderPaint.setAntiAlias(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
    }

    private void loadSourceBitmap() {
        // The cast requires a BitmapDrawable; any other drawable type throws ClassCastException.
        // With no drawable, sourceBitmap keeps its previous value.
        BitmapDrawable drawable = (BitmapDrawable) this.getDrawable();
        if (drawable != null) sourceBitmap = drawable.getBitmap();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        loadSourceBitmap();
        if (sourceBitmap != null) {
            // A new scaled bitmap is created on every draw, stretched to the full canvas so the
            // shader maps the image across the whole view.
            bitmapShader = new BitmapShader(
                    Bitmap.createScaledBitmap(sourceBitmap, canvas.getWidth(), canvas.getHeight(), false),
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            imagePaint.setShader(bitmapShader);
            int circleCenter = (contentWidth / 2);
            // Example: with width 108 and border 4, contentWidth is 100, the center is at (54,
            // 54), the ring radius is 50 and the image radius is 46, which leaves a 4-pixel ring.
            canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, ((contentWidth) / 2) + borderWidth - 4.0f, borderPaint);
            canvas.drawCircle(circleCenter + borderWidth, circleCenter + borderWidth, ((contentWidth) / 2) - 4.0f, imagePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, widthMeasureSpec);
        // Stored for onDraw and for the next measureHeight call.
        contentWidth = width - (borderWidth * 2);
        contentHeight = height - (borderWidth * 2);
        setMeasuredDimension(width, height);
    }

    public void setBorderColor(int borderColor) {
        if (borderPaint != null) borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        // Takes effect on the next draw. The circle's size changes only after a new measure pass,
        // because contentWidth is computed in onMeasure.
        this.borderWidth = borderWidth;
        invalidate();
    }
}
