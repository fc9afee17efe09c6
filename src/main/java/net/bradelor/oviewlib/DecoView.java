/*
 * A view that keeps a list of SeriesItem arcs, hands events to an AnimationEventDispatcher and
 * gets them back in onComplete once they are due. addSeries binds each item to a DecoViewListener
 * on this view so that its position changes reach the view. onDraw fits a square into the padded
 * area and shrinks it by one shared margin, so the widest stroke or outward inset stays inside. It
 * then draws each visible arc with its own inset and a sweep that is its fraction of totalAngle.
 */
package net.bradelor.oviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import net.bradelor.oviewlib.animation.AnimationEvent;
import net.bradelor.oviewlib.animation.AnimationEventCallback;
import net.bradelor.oviewlib.animation.AnimationEventDispatcher;

/**
 * Draws its series as concentric arcs and moves them through animation events. An event's
 * priority names the series index and its scale the value to move to; its timeout, when set, is
 * the time the move takes, else its duration.
 */
public class DecoView extends View implements AnimationEventCallback {

    private final ArrayList<SeriesItem> series = new ArrayList<SeriesItem>();
    private final AnimationEventDispatcher dispatcher = new AnimationEventDispatcher(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * A full circle by default; configureAngles changes both angles for every series at once.
     */
    private int totalAngle = 360;
    private int rotateAngle;

    public DecoView(final Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public DecoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The arcs span totalAngle degrees, starting rotateAngle degrees clockwise from the top.
     */
    public void configureAngles(final int totalAngle, final int rotateAngle) {
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }

    /**
     * Returns the index that events use to name the series.
     */
    public int addSeries(final SeriesItem item) {
        // The item's listener is replaced, so an item added to two views reports only to the last
        // one.
        item.listener = new DecoViewListener(this);
        series.add(item);
        invalidate();
        // Indexes follow insertion order, and nothing in this class removes a series, so a
        // returned index stays valid.
        return series.size() - 1;
    }

    public void addEvent(final AnimationEvent event) {
        dispatcher.schedule(event);
    }

    /**
     * Runs a due event. Series that start hidden show from the first event on.
     */
    @Override
    public void onComplete(final AnimationEvent event) {
        for (final SeriesItem item : series) {
            // Every series becomes visible on any event, even one whose priority names no series.
            item.visible = true;
        }
        // A priority outside 0 to size-1 only causes the visibility change and a redraw.
        if (event.getPriority() >= 0 && event.getPriority() < series.size()) {
            // A timeout of 0 moves the arc at once; with timeout -1 and duration 500 the move
            // takes 500 ms.
            final long time = event.getTimeout() >= 0 ? event.getTimeout() : event.getDuration();
            series.get(event.getPriority()).moveTo(event.getScale(), time);
        }
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        float margin = 0;
        for (final SeriesItem item : series) {
            // A negative inset pushes an arc outward, and its reach is the larger of -x and -y, so
            // an inset of (-4, -10) gives 10.
            final float outset = item.inset == null ? 0 : Math.max(-item.inset.x, -item.inset.y);
            // For each item this is half its stroke plus its outward reach, and the largest wins:
            // a stroke of 30 with a reach of 10 gives 25.
            margin = Math.max(margin, item.lineWidth / 2 + Math.max(0, outset));
        }
        final float width = getWidth() - getPaddingLeft() - getPaddingRight();
        final float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The arcs share one square, centred in the padded area and sized by its shorter side.
        final float size = Math.min(width, height);
        final float left = getPaddingLeft() + (width - size) / 2;
        final float top = getPaddingTop() + (height - size) / 2;
        for (final SeriesItem item : series) {
            final float sweep = totalAngle * item.fraction();
            // Hidden series, and series at or below their minimum, are skipped before any paint
            // change.
            if (!item.visible || sweep <= 0) {
                continue;
            }
            final float dx = margin + (item.inset == null ? 0 : item.inset.x);
            final float dy = margin + (item.inset == null ? 0 : item.inset.y);
            // Positive insets pull this arc's box inward from the shared margin, nesting rings
            // inside one another; negative ones take back part of the margin.
            bounds.set(left + dx, top + dy, left + size - dx, top + size - dy);
            paint.setColor(item.color);
            paint.setStrokeWidth(item.lineWidth);
            // Canvas angles start at three o'clock, so subtracting 90 makes 0 mean the top; a
            // counter-clockwise series sweeps by a negative angle from the same start.
            canvas.drawArc(bounds, rotateAngle - 90, item.spinClockwise ? sweep : -sweep, false, paint);
        }
    }
}
