/*
 * Callers supply the heading with setBearing, plus an optional declination and the true-north
 * switch. getBearing combines and wraps them, and onDraw turns the dial by minus that value. Ticks
 * and letters are drawn by rotating the canvas 30 degrees at a time, while the red index drawn
 * outside the rotation stays at the top. Only setMode redraws; the other setters leave
 * invalidating to the caller.
 */
package net.bradelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/*
    CompassView draws the compass dial turned to the bearing, in the colours of the chosen mode.
 */
public class CompassView extends View {
    private static final String[] CARDINALS = { "N", "E", "S", "W" };

    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float bearing;
    private float declination;
    private boolean trueNorth;
    private int mode;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStrokeWidth(3);
        markPaint.setTextAlign(Paint.Align.CENTER);
        northPaint.setColor(Color.RED);
        northPaint.setTextAlign(Paint.Align.CENTER);
        setMode(0);
    }

    public void setTrueNorth(boolean trueNorth) {
        this.trueNorth = trueNorth;
    }

    /**
     * The magnetic heading in degrees, as the orientation sensor gives it.
     */
    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    /**
     * The heading shown: magnetic, or true when true north is on, in 0 to 360 degrees.
     */
    public float getBearing() {
        float shown = trueNorth ? bearing + declination : bearing;
        // Wraps negative and overshooting values: 355 plus a declination of 10 gives 5, and -10
        // gives 350.
        return (shown % 360 + 360) % 360;
    }

    public void setDeclination(float declination) {
        this.declination = declination;
    }

    /**
     * 0 light, 1 dark, 2 night (red), 3 no dial (the direction alone), 4 a see-through dial over
     * the camera preview.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // mode indexes these arrays, so only 0 to 4 are valid. Mode 3's zeros are transparent, and
        // onDraw skips that mode anyway.
        int[] dial = { Color.WHITE, Color.DKGRAY, Color.BLACK, 0, 0x40000000 };
        int[] marks = { Color.BLACK, Color.WHITE, Color.RED, 0, Color.WHITE };
        dialPaint.setColor(dial[mode]);
        markPaint.setColor(marks[mode]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mode == 3)
            return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.95f;
        canvas.drawCircle(cx, cy, radius, dialPaint);
        markPaint.setTextSize(radius / 5);
        northPaint.setTextSize(radius / 5);
        canvas.save();
        // Turning by minus the heading brings the heading's mark to the top: at 90 degrees, E
        // stands under the index.
        canvas.rotate(-getBearing(), cx, cy);
        for (int degree = 0; degree < 360; degree += 30) {
            // Steps of 30 put letters at 0, 90, 180 and 270 and ticks at the eight others, and the
            // letters turn with the dial.
            if (degree % 90 == 0) {
                canvas.drawText(CARDINALS[degree / 90], cx, cy - radius * 0.65f,
                        degree == 0 ? northPaint : markPaint);
            } else {
                canvas.drawLine(cx, cy - radius, cx, cy - radius * 0.85f, markPaint);
            }
            canvas.rotate(30, cx, cy);
        }
        // Undoes the bearing turn and the twelve 30-degree steps together.
        canvas.restore();
        // The fixed index at the top marks the heading.
        canvas.drawLine(cx, cy - radius, cx, cy - radius * 0.8f, northPaint);
    }
}
