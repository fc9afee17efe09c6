/*
 * Draws a horizontal tape altimeter. A scale of whole units, each divided into ten ticks, slides
 * under two fixed center needles so that they point at the current altitude, and a gradient band
 * tints both ends. setUnit must be called before the first draw, because drawDial calls
 * unit.equals. setAltitude only stores the value, so the caller has to trigger a redraw. onMeasure
 * sets dialSize, which fixes the spacing between labels.
 */
package net.bradelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import net.bradelor.R;
import net.bradelor.shortcut.AppUtils;

public class AltimeterDialView extends View
{
	private static final String TAG = AltimeterDialView.class.getSimpleName();

    private Paint paint;
    /**
     * Pixels per dp, used to draw the two 3 dp rule lines.
     */
    private float density;

    private String theme;
    private String unit;

    /**
     * One eighth of the measured width, so after translating to the center, ±4 tickSize spans the
     * whole view.
     */
    private int tickSize;
    /**
     * Width offered by the parent; a quarter of it is the pixel distance between two labeled
     * units.
     */
    private int dialSize;

    private float altitude;

    /**
     * Gradient colors: themeColor at the ends, and themeColorAlt across the middle, which has zero
     * alpha in both themes.
     */
    private int themeColor;
    private int themeColorAlt;

    public AltimeterDialView(Context context)
    {
        super(context);
        init(context);
    }

    public AltimeterDialView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AltimeterDialView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private int measureSize(int measureSpec){
        int result = 200;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        if (specMode == MeasureSpec.UNSPECIFIED){
            result = 200;
        }
        else{
            result = specSize;
        }

        return result;
    }

    /**
     * Closed triangle whose base is centered on x at height y0 with half-width offset, and whose
     * tip is at y1.
     */
    public Path createNeedlePath(float y0, float y1, float x, float offset){
        Path arrow = new Path();
        arrow.reset();
        arrow.moveTo(x, y0);
        arrow.lineTo(x + offset, y0);
        arrow.lineTo(x, y1);
        arrow.lineTo(x - offset, y0);
        arrow.close();
        return arrow;
    }

    protected void init(Context context){
        setFocusable(true);

        // Converting 1 dp gives the device's pixels per dp.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.getResources().getDisplayMetrics());

        Resources res = getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(res.getColor(R.color.white));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void drawDial(Canvas canvas){
        int centerX = getMeasuredWidth() / 2;
        int centerY = getMeasuredHeight() / 2;
        tickSize = getMeasuredWidth() / 8;

        float fraction = dialSize / 4.0f;
        // From here on, drawing uses the view center as its origin.
        canvas.translate(centerX, centerY);

        // draw dial
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(-4 * tickSize, -1.5f * tickSize, 4 * tickSize, -1.5f * tickSize, paint);
        canvas.drawLine(-4 * tickSize, 1.5f * tickSize, 4 * tickSize, 1.5f * tickSize, paint);

        // draw needle
        paint.setStrokeWidth(0);
        // Both needles sit at x = 0: one on the upper line pointing down, one on the lower line
        // pointing up, each 0.3 tickSize long.
        Path leftNeedle = createNeedlePath(-1.5f * tickSize, (-1.5f * tickSize) + (0.3f * tickSize), 0, 0.25f * tickSize);
        Path rightNeedle = createNeedlePath(1.5f * tickSize, (1.5f * tickSize) - (0.3f * tickSize), 0, 0.25f * tickSize);
        canvas.drawPath(leftNeedle, paint);
        canvas.drawPath(rightNeedle, paint);

        int h;
        float frac;
        float alt = 0;
        // Any unit other than "m" is shown in feet, at 3.28084 ft per m.
        if(unit.equals("m")){
            alt = altitude;
        } else {
            alt = altitude * 3.28084f;
        }

        // h truncates toward zero and frac keeps alt's sign, so shifting the scale by offset puts
        // alt under x = 0. With fraction 100 px and alt 123.4, h is 123 and offset is 40, so label
        // 123 sits at -40 and label 124 at 60. With alt -0.4, offset is -40, so label 0 sits at 40
        // and label -1 at -60.
        h = (int)alt;
        frac = alt % 1;
        float offset = fraction * frac;

        // Five labeled units, h-2 through h+2, each split into ten steps. Step 0 gets a long tick
        // and a label, step 5 a medium tick, and the rest short ticks, mirrored above and below
        // the center.
        for(int i = 0; i <= 4; i++){
            for(int j = 0; j < 10; j++){
                float k = (((i - 2) * fraction) + ((fraction * j) / 10)) - offset;
                if(j == 0 || j == 5){
                    switch(j){
                        case 0:
                            canvas.drawLine(k, 0.4f * tickSize, k, 1.2f * tickSize, paint);
                            canvas.drawLine(k, -0.4f * tickSize, k, -1.2f * tickSize, paint);
                            // The baseline is lowered by a third of the text size so the label
                            // sits roughly centered on the axis.
                            canvas.drawText(String.valueOf(AppUtils.formatNumber((i - 2.0f) + h)), k, paint.getTextSize() / 3, paint);
                            break;
                        case 5:
                            canvas.drawLine(k, 0.75f * tickSize, k, 1.2f * tickSize, paint);
                            canvas.drawLine(k, -0.75f * tickSize, k, -1.2f * tickSize, paint);
                            break;
                    }
                }
                else {
                    canvas.drawLine(k, 0.95f * tickSize, k, 1.2f * tickSize, paint);
                    canvas.drawLine(k, -0.95f * tickSize, k, -1.2f * tickSize, paint);
                }
            }
        }

        // Colors are spread evenly across the full width. The rectangle covers the tick band, so
        // the transparent middle leaves the scale visible while the ends blend toward themeColor.
        Shader mShader = new LinearGradient(-4 * tickSize, -1.5f * tickSize, 4 * tickSize, -1.5f * tickSize,
                new int[] { themeColor, themeColorAlt, themeColorAlt, themeColorAlt, themeColorAlt, themeColor }, null,
                Shader.TileMode.MIRROR);
        Paint mPaintBar = new Paint();
        mPaintBar.setShader(mShader);

        RectF rect = new RectF(-4 * tickSize, -2 * tickSize, 4 * tickSize, 2 * tickSize);
        canvas.drawRect(rect, mPaintBar);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        drawDial(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure Width
    	dialSize = measureSize(widthMeasureSpec);
        // The view takes the smaller of the two measured sizes as its width and is 2.5 times wider
        // than tall; for example, 400 by 300 gives 300 by 120.
        int width = Math.min(dialSize, measureSize(heightMeasureSpec));

        paint.setTextSize(dialSize / 15.0f);
        setMeasuredDimension(width, (int)(width / 2.5f));
    }

    public void setAltitude(float alt){
        // No invalidate happens here, so the new value appears on the next draw.
        altitude = alt;
    }

    public void setTheme(String thm){
        theme = thm;
        Resources resources = getResources();
        Log.d(TAG, "mTheme = " + theme);
        // Both branches use white for the lines and the band ends; only the transparent middle
        // color differs. theme must not be null, because equals is called on it.
        if (theme.equals("dark")) {
            paint.setColor(resources.getColor(R.color.white));
            themeColor = resources.getColor(R.color.white);
            themeColorAlt = 0x00000000;
        } else {
            paint.setColor(resources.getColor(R.color.white));
            themeColor = resources.getColor(R.color.white);
            themeColorAlt = 0x00FFFFFF;
        }
    }

    public void setUnit(String u){
        unit = u;
    }
}
