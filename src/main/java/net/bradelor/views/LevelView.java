/*
 * setPitch and setRoll store the angle and refresh the content description but do not invalidate,
 * so the caller must redraw. onDraw works out the whole layout from the view's size each frame: a
 * tube width of one eighth of the shorter side, the round level, and in mode 0 the two tubes.
 * share turns an angle into the bubble's offset from centre as a fraction of its travel.
 */
package net.bradelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Spirit level. Mode 0 draws a pitch tube on the left, a roll tube at the bottom and a round
 * level in the middle; mode 1 draws the round level alone. The bubbles move away from centre
 * with the angle, up to the tube's end at LIMIT degrees, and the angles are written beside them.
 */
public class LevelView extends View {

    private static final float LIMIT = 45f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pitch;
    private float roll;
    private int mode;

    public LevelView(Context context) {
        super(context);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
        describe();
    }

    public void setRoll(float roll) {
        this.roll = roll;
        describe();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** The readout that the view draws, for accessibility. */
    private void describe() {
        setContentDescription(String.format(Locale.US, "Pitch %.1f°, roll %.1f°", pitch, roll));
    }

    private static float share(float angle) {
        // Clamped to -1 to 1, so 22.5 degrees gives 0.5, and 45 degrees or more pins the bubble at
        // the end.
        return Math.max(-1f, Math.min(1f, angle / LIMIT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float w = getWidth(), h = getHeight();
        final float tube = Math.min(w, h) / 8;
        // Mode 0 moves the centre right and up by one tube width, leaving strips on the left and
        // bottom for the tubes. On an 800 by 800 view the tube is 100, the centre (500, 300) and
        // the radius 250.
        final float cx = mode == 0 ? (w + tube * 2) / 2 : w / 2;
        final float cy = mode == 0 ? (h - tube * 2) / 2 : h / 2;
        final float radius = Math.min(w - (mode == 0 ? tube * 3 : tube), h - (mode == 0 ? tube * 3 : tube)) / 2;
        paint.setTextSize(tube / 2);
        paint.setTextAlign(Paint.Align.CENTER);

        // round level: both angles at once
        paint.setColor(Color.rgb(200, 230, 120));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        // Travel stops half a tube short of the rim, so at full tilt the bubble touches the edge
        // from inside.
        canvas.drawCircle(cx + share(roll) * (radius - tube / 2), cy + share(pitch) * (radius - tube / 2), tube / 2, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(String.format(Locale.US, "%.1f° / %.1f°", pitch, roll), cx, cy + radius - tube / 4, paint);

        if (mode == 0) {
            // pitch tube on the left, roll tube at the bottom
            final float left = tube / 2, bottom = h - tube / 2;
            paint.setColor(Color.rgb(200, 230, 120));
            // The tubes span the circle's height and width, so their bubbles travel the same
            // distance as the round one.
            canvas.drawRect(left - tube / 2, cy - radius, left + tube / 2, cy + radius, paint);
            canvas.drawRect(cx - radius, bottom - tube / 2, cx + radius, bottom + tube / 2, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(left, cy + share(pitch) * (radius - tube / 2), tube / 2, paint);
            canvas.drawCircle(cx + share(roll) * (radius - tube / 2), bottom, tube / 2, paint);
            canvas.drawText(String.format(Locale.US, "%.1f°", pitch), left + tube, cy - radius, paint);
            canvas.drawText(String.format(Locale.US, "%.1f°", roll), cx + radius, bottom - tube, paint);
        }
    }
}
