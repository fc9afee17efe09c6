/*
 * Paints a rounded button background. A solid rounded rectangle of fillColor covers the bounds,
 * and a rounded rectangle inset by borderWidth is drawn over it with a vertical gradient through
 * gradientColors, so the fill shows only as a border. The static arrays are ready-made three-color
 * palettes for the constructor.
 */
package net.bradelor.gradient;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class GradientButtonDrawable extends Drawable {
    private static String TAG;
    public static int[] BLUE_COLORS;
    public static int[] DARK_BLUE_COLORS;
    public static int[] GRAY_COLORS;
    public static int[] GREEN_COLORS;
    public static int[] LIME_COLORS;
    public static int[] ORANGE_COLORS;
    public static int[] RED_COLORS;
    private float borderWidth;
    private int fillColor;
    private int[] gradientColors;

    static {
        TAG = GradientButtonDrawable.class.getSimpleName();
        // In each palette the last two entries are equal. With evenly spread stops at 0, half and
        // full height, the gradient changes only over the top half and stays flat below.
        GRAY_COLORS = new int[]{-1118482, -4473925, -4473925};
        BLUE_COLORS = new int[]{-16736023, -16747095, -16747095};
        DARK_BLUE_COLORS = new int[]{-16759139, -16765325, -16765325};
        GREEN_COLORS = new int[]{-16737980, -16748240, -16748240};
        ORANGE_COLORS = new int[]{-813312, -5477888, -5477888};
        RED_COLORS = new int[]{-1703919, -6029312, -6029312};
        LIME_COLORS = new int[]{-7355617, -10253301, -10253301};
    }

    public GradientButtonDrawable(int[] gradientColors, int fillColor, float borderWidth) {
        this.gradientColors = gradientColors;
        this.fillColor = fillColor;
        this.borderWidth = borderWidth;
    }

    public void draw(Canvas canvas) {
        int height = getBounds().height();
        int width = getBounds().width();
        // Gradient runs from the top to the bottom of the bounds, and the null positions array
        // spaces the colors evenly.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, (float) height, this.gradientColors, null, Shader.TileMode.MIRROR);
        Paint tmpPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Bitmap.createBitmap throws for a zero width or height, so draw needs non-empty bounds.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        RectF outRect = new RectF(0.0f, 0.0f, (float) width, (float) height);
        // Inset by borderWidth on every side; with borderWidth 2 on a 100×40 button the inner rect
        // spans 2..98 by 2..38.
        RectF inRect = new RectF(this.borderWidth, this.borderWidth, ((float) width) - this.borderWidth, ((float) height) - this.borderWidth);
        fillPaint.setColor(this.fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setShader(linearGradient);
        canvas.drawBitmap(bitmap, null, outRect, tmpPaint);
        // Outer corner radius is 3×borderWidth and inner is 2×borderWidth, e.g. 6 and 4 for a
        // border of 2.
        canvas.drawRoundRect(outRect, 3.0f * this.borderWidth, 3.0f * this.borderWidth, fillPaint);
        canvas.drawRoundRect(inRect, 2.0f * this.borderWidth, 2.0f * this.borderWidth, gradientPaint);
    }

    /**
     * Both setters do nothing, so alpha or a color filter set by a caller never changes the
     * drawing.
     */
    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return 255;
    }
}
