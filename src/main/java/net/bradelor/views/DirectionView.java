/*
 * setBearing builds the text once and asks for a redraw. onDraw only sizes the text to the view's
 * height and centres it.
 */
package net.bradelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/*
    DirectionView writes the heading in degrees and as one of the eight compass points.
 */
public class DirectionView extends View {
    private static final String[] POINTS = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMode(0);
        setBearing(0);
    }

    /**
     * Degrees from north, turned into 0 to 359. The text is also the view's content description.
     */
    public void setBearing(float bearing) {
        // Rounds first, then wraps into 0 to 359, so -10.4 gives 350.
        int degrees = (Math.round(bearing) % 360 + 360) % 360;
        // Each point covers the 45 degrees centred on it, and % 8 folds 338 and above back to N.
        // For example, 350 / 45 rounds to 8, giving N, and 100 / 45 rounds to 2, giving E.
        text = degrees + "\u00b0 " + POINTS[Math.round(degrees / 45f) % 8];
        setContentDescription(text);
        invalidate();
    }

    /**
     * Red in the night mode (2), white otherwise.
     */
    public void setMode(int mode) {
        textPaint.setColor(mode == 2 ? Color.RED : Color.WHITE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text size and baseline scale with the view's height, not its width.
        textPaint.setTextSize(getHeight() * 0.6f);
        canvas.drawText(text, getWidth() / 2f, getHeight() * 0.75f, textPaint);
    }
}
