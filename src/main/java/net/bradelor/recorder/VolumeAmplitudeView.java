/*
 * Custom view that draws a rolling history of volume levels as vertical bars mirrored around the
 * view's middle, filled with a green-to-red gradient. setNewVolume turns each raw amplitude into a
 * float level, appends it and trims the oldest entries so the history fits the width, redrawing
 * every second call. onDraw walks the history from oldest to newest, one bar per entry, stepping
 * along by the screen density. viewWidth is 0 until onSizeChanged runs, and until then every added
 * level is trimmed away at once.
 */
package net.bradelor.recorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

public class VolumeAmplitudeView extends View {

    private Paint barPaint;
    private int viewWidth = 0;
    private Paint linePaint;
    private float density;
    /**
     * Float levels, oldest at the head; setNewVolume appends at the tail and removes from the
     * head.
     */
    private LinkedList volumeHistory = new LinkedList();
    private int[] gradientColors = {Color.parseColor("#99cc00"), Color.parseColor("#99cc00"), Color.parseColor("#fff440"), Color.parseColor("#ff0000")};
    private Paint gridPaint;
    /**
     * Stops for gradientColors along a bar's half-height: green from the centre line, yellow by
     * 55%, red at the edge.
     */
    private float[] gradientPositions = {0f, 0.1f, 0.55f, 1f};
    private int updateCount = 0;

    public VolumeAmplitudeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        initPaints();
    }

    public VolumeAmplitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        initPaints();

        TypedArray typeArray = context.obtainStyledAttributes(attrs, gradientColors);
        int color = typeArray.getColor(0, 0xFF000000);
        setColor(color);
        typeArray.recycle();
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setAntiAlias(false);
        linePaint.setColor(0xFF000000);
        gridPaint = new Paint();
        gridPaint.setColor(0xFFEEEEEE);

        barPaint = new Paint();
    }

    public void clearVolumes() {
        volumeHistory.clear();
        invalidate();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int offset = 0;
        int startX = -1;
        // height is half the padded height, the furthest a bar reaches on each side. width holds
        // half the full height and serves as the y of the centre line.
        int height = (getHeight() - this.getPaddingBottom() - this.getPaddingTop()) / 2;
        int width = getHeight() / 2;
        // The gradient runs from the centre line up to the top of the drawable half. MIRROR tiling
        // repeats it downward, so the lower half of each bar gets the same colours.
        barPaint.setShader(new LinearGradient(0, width, 0, width - height, gradientColors, this.gradientPositions, Shader.TileMode.MIRROR));
        float fault = density;
        LinkedList list = this.volumeHistory;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            float volume = (Float) iterator.next();
            // A level of 1.0 reaches height above and below the centre line; negative levels give
            // an inverted rectangle.
            int x = (int) (volume * height);
            startX++;
            canvas.drawRect(startX, width - x, offset + 1, width + x + 1, barPaint);
            // fault carries the fractional part of density from bar to bar, so steps average
            // density pixels. Example, density 1.5: offsets go 0, 1, 3, 4, 6. Each bar spans from
            // one past the previous offset to its own offset + 1, so neighbouring bars touch.
            int val = offset + (int) (fault);
            int oldval = offset;
            fault = fault % 1 + density;

            Log.w(VolumeAmplitudeView.class.getName(), "X: "+val+" Fault: "+fault);
            Log.w(VolumeAmplitudeView.class.getName(), "Fault: " + fault);


            offset = val;
            startX = oldval;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full size offered by both specs, whatever the measure mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padded width in pixels; setNewVolume divides it by density to get how many entries fit.
        viewWidth = (w - getPaddingLeft() - getPaddingRight()) / 1;
    }


    public void setColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    public void setNewVolume(int value) {
        Log.w("VolumeAmplitudeView", "Value: " + (Math.sqrt(value) / 164.31980895996094));
        // A nonzero amplitude becomes its square root scaled by a fixed divisor minus a small
        // offset. A zero repeats the last level, and is ignored while the history is empty.
        if (value != 0) {
            volumeHistory.add((float) (Math.sqrt(value) / 164.31980895996094 - 0.05999999865889549));
        } else {
            if (!volumeHistory.isEmpty()) {
                volumeHistory.add(volumeHistory.getLast());
            }
        }
        // Trims from the head until the count is below viewWidth / density; e.g. 300 px at density
        // 1.5 keeps at most 199 entries.
        while ((volumeHistory.size() >= viewWidth / density) && !volumeHistory.isEmpty()) {
            volumeHistory.remove();
        }
        // updateCount starts at 0, so the first redraw comes on the third call and then on every
        // second call.
        if (updateCount >= 2) {
            invalidate();
            updateCount = 1;
        } else {
            updateCount++;
        }
    }
}
