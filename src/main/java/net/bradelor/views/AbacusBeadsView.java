/*
 * Renders rods, beads and a divider bar from three bitmaps on a grid 12 columns wide and 7.3 bead
 * heights tall, and turns drags by up to two fingers into bead position changes. onMeasure sets
 * the cell size. A finger going down maps its point to a column and a row and marks that rod's
 * bead as touched. A later move of more than half a bead height sets the new position, clears the
 * touch, redraws and notifies the listener. Index 0 of the bead arrays is the rightmost rod on
 * screen.
 */
package net.bradelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import net.bradelor.R;
import net.bradelor.abacus.AbacusRod;
import net.bradelor.abacus.AbacusBead;

/**
 * Draws a 12-rod abacus and lets the user move the beads by dragging them.
 */
public class AbacusBeadsView
    extends View
{
    private final static String TAG = AbacusBeadsView.class.getSimpleName();

    /**
     * Height of one grid row: the view height divided by 7.3, which gives two upper rows, a
     * 0.3-row bar and five lower rows.
     */
    private float beadHeight;

    /**
     * Width of one rod column, which is the view width divided by 12.
     */
    private float beadWidth;

    /**
     * Black paint, used only for the dots on the divider bar.
     */
    private Paint paint;

    /**
     * Notified after each bead change; may be null.
     */
    private BeadsUpdateListener listener;

    /**
     * Rod index hit by pointer 0 and by pointer 1 at their last down events; ACTION_UP resets both
     * to 0.
     */
    private int[] indexX = new int[2];

    /**
     * Integer row hit by each pointer: rows 0 and 1 mean the upper bead, row 2 and above the lower
     * rod.
     */
    private int[] indexY = new int[2];

    /**
     * One upper bead per rod: position 0 draws it in the top row, and any other value draws it in
     * the row next to the bar.
     */
    private AbacusBead[] upperBeads = new AbacusBead[12];

    /**
     * Lower beads per rod; position counts how many of the four beads are drawn raised against the
     * bar.
     */
    private AbacusRod[] lowerBeads = new AbacusRod[12];

    public AbacusBeadsView(Context context)
    {
        super(context);
        init(context);
    }

    public AbacusBeadsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AbacusBeadsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * UNSPECIFIED falls back to 200 px, while EXACTLY and AT_MOST both take the full offered size.
     */
    private int measureSize(int measureSpec)
    {
        int result = 200;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);

        if (specMode == MeasureSpec.UNSPECIFIED)
        {
            result = 200;
        }
        else
        {
            result = specSize;
        }

        return result;
    }

    private void onBeadDown(MotionEvent event, float x, float y, int i)
    {
        // Columns are mirrored. With beadWidth 50, x = 30 gives 11 - 0 = 11 and x = 580 gives 11 -
        // 11 = 0, which matches the rod order used by onDraw.
        indexX[i] = 11 - (int)(x / beadWidth);
        indexY[i] = (int)(y / beadHeight);

        Log.d(TAG,
            "indexX[" + i + "] = " + indexX[i] + "  indexY[" + i + "] = "
                + indexY[i]);
        // Points outside the 12 columns give an index outside 0..11 (for example, x = 600 with
        // beadWidth 50 gives -1), and nothing is marked.
        if (indexX[i] >= 0 && indexX[i] < upperBeads.length)
        {
            // Row 2 covers both the bar and the top of the lower area, so a touch there counts as
            // a lower-bead touch.
            if (indexY[i] == 0 || indexY[i] == 1)
            {
                upperBeads[indexX[i]].touched = true; // 根据行为上还是下标
                // The down point is stored so that onBeadMove can measure the drag distance from
                // it.
                upperBeads[indexX[i]].downX = x; // 存该手指的x轴坐标
                upperBeads[indexX[i]].downY = y; // 存该手指的y轴坐标
                Log.i(TAG, "ACTION_DOWN uBead[" + indexX[i] + "]");
            }
            else
            {
                lowerBeads[indexX[i]].touched = true;
                lowerBeads[indexX[i]].downX = x; // 存该手指的x轴坐标
                lowerBeads[indexX[i]].downY = y; // 存该手指的y轴坐标
                Log.i(TAG, "ACTION_DOWN lBead[" + indexX[0] + "]");
            }
        }
    }

    /**
     * For each tracked pointer, compares the current y with the down y; a positive off_y means the
     * finger moved up. Only a drag longer than half a bead height counts. The touched flag is then
     * cleared, so one touch changes a bead at most once.
     */
    private void onBeadMove(MotionEvent event, int pointerCount)
    {
        // Pointer index i is read through event.getY(i), so it must still be the finger that went
        // down as index i.
        for (int i = 0; i < pointerCount && i < indexX.length; i++)
        {
            if (indexY[i] == 0 || indexY[i] == 1)
            {
                if (upperBeads[indexX[i]].touched)
                { // 上轴动的话

                    int off_y =
                        (int)(upperBeads[indexX[i]].downY - event.getY(i)); // 当前坐标和down的是否偏移大于珠子一半
                    // Example: with beadHeight 40, |off_y| must exceed 20 px; a 15 px drag does
                    // nothing and the bead stays touched for later moves.
                    if (Math.abs(off_y) > (beadHeight / 2))
                    {
                        // A downward drag moves a top bead next to the bar, and an upward drag
                        // moves a bar-side bead back to the top; a drag in the other direction
                        // leaves the position unchanged.
                        if (upperBeads[indexX[i]].position == 0)
                        { // 当position为0时，
                            if (off_y < 0)
                            { // 当position为0时，y轴向下移动
                                upperBeads[indexX[i]].position = 1;
                            }
                        }
                        else
                        { // 当position为1时
                            if (off_y > 0)
                            { // 当position为1时，y轴向上移动
                                upperBeads[indexX[i]].position = 0;
                            }
                        }
                        // The touch ends even when the position did not change, so the listener
                        // runs whenever the threshold is crossed.
                        upperBeads[indexX[i]].touched = false;
                        invalidate();
                        if (listener != null)
                        {
                            listener.onBeadsUpdated(this, upperBeads,
                                lowerBeads);
                        }
                    }
                }
            }
            else
            {
                if (lowerBeads[indexX[i]].touched)
                {

                    int off_y =
                        (int)(lowerBeads[indexX[i]].downY - event.getY(i));
                    if (Math.abs(off_y) > (beadHeight / 2))
                    { // y轴移动大于一半
                        // In both directions the new position is the touched row minus 2. Upward
                        // drags accept rows 3 to 6, and downward drags accept rows 2 to 5. For
                        // example, a touch in row 4 pushed up gives position 2, meaning two beads
                        // are raised; other rows change nothing.
                        if (off_y > 0)
                        { // y轴向上移动
                            switch (indexY[i])
                            {
                                case 3:
                                    lowerBeads[indexX[i]].position = 1; // 当点击3位置的珠子向上移动1，其他类推
                                    break;
                                case 4:
                                    lowerBeads[indexX[i]].position = 2;
                                    break;
                                case 5:
                                    lowerBeads[indexX[i]].position = 3;
                                    break;
                                case 6:
                                    lowerBeads[indexX[i]].position = 4;
                                    break;
                            }
                        }
                        else
                        { // y轴向下移动
                            switch (indexY[i])
                            {
                                case 2:
                                    lowerBeads[indexX[i]].position = 0;
                                    break;
                                case 3:
                                    lowerBeads[indexX[i]].position = 1;
                                    break;
                                case 4:
                                    lowerBeads[indexX[i]].position = 2;
                                    break;
                                case 5:
                                    lowerBeads[indexX[i]].position = 3;
                            }
                        }
                        // As above, the touch ends and the listener receives the live arrays
                        // themselves, not copies.
                        lowerBeads[indexX[i]].touched = false;
                        invalidate();
                        if (listener != null)
                        {
                            listener.onBeadsUpdated(this, upperBeads,
                                lowerBeads);
                        }

                    }
                }
            }
        }
    }

    /**
     * Replaces every rod's upper and lower bead objects with new ones, discarding their positions
     * and touch flags; no redraw is requested here.
     */
    public void initBeads()
    {
        for (int i = 0; i < upperBeads.length; i++)
        {
            upperBeads[i] = new AbacusBead();
            lowerBeads[i] = new AbacusRod();
        }

    }

    /**
     * Called by every constructor. It creates the dot paint and one fresh bead pair per rod, so
     * the arrays hold no nulls after construction.
     */
    protected void init(Context context)
    {
        setFocusable(true);
        Resources res = getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(res.getColor(R.color.black));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        for (int i = 0; i < upperBeads.length; i++)
        {
            upperBeads[i] = new AbacusBead();
            lowerBeads[i] = new AbacusRod();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        // first draw all posts
        Resources res = getResources();

        // The three bitmaps are decoded from resources on every draw and scaled into the
        // destination rectangles.
        Bitmap poleImg =
            BitmapFactory
                .decodeResource(res, R.drawable.abacus_post);
        Bitmap beadImg =
            BitmapFactory
                .decodeResource(res, R.drawable.abacus_bead);
        Bitmap frameImg =
            BitmapFactory
                .decodeResource(res, R.drawable.abacus_frame);

        for (int i = 0; i < 12; i++)
        {
            // Each pole is a strip from 0.37 to 0.62 of its column, roughly centered, and spans
            // the full 7.3-row height.
            Rect poleRect =
                new Rect((int)((0.37f + i) * beadWidth),
                    0,
                    (int)((0.62f + i) * beadWidth),
                    (int)(7.3f * beadHeight));
            canvas.drawBitmap(poleImg, null, poleRect, null);
        }

        // then draw all beads
        for (int i = 0; i < 12; i++)
        {
            Rect ubeadRect;
            if (upperBeads[i].position == 0)
            { // 上杆
                // Rod i is drawn in column 11 - i, the same mirroring that onBeadDown uses.
                ubeadRect =
                    new Rect((int)(beadWidth * (12 - i - 1)),
                        0,
                        (int)(beadWidth * (12 - i)),
                        (int)(beadHeight));
            }
            else
            {
                ubeadRect =
                    new Rect((int)(beadWidth * (12 - i - 1)),
                        (int)(beadHeight),
                        (int)(beadWidth * (12 - i)),
                        (int)(2 * beadHeight));

            }
            canvas.drawBitmap(beadImg, null, ubeadRect, null);
        }

        for (int i = 0; i < 12; i++)
        {
            for (int j = 0; j < 4; j++)
            {
                Rect lbeadRect;
                // Beads with j below the position are drawn one row higher, against the bar (from
                // 2.3); the rest sit at the bottom (from 3.3). With position 2, beads 0 and 1 fill
                // 2.3 to 4.3, the gap is 4.3 to 5.3, and beads 2 and 3 fill 5.3 to 7.3.
                if (lowerBeads[i].position <= j)
                {
                    // 底杆
                    lbeadRect =
                        new Rect((int)(beadWidth * (12 - i - 1)),
                            (int)(beadHeight * (3.3f + j)),
                            (int)(beadWidth * (12 - i)),
                            (int)(beadHeight * (4.3f + j)));

                }
                else
                {
                    lbeadRect =
                        new Rect((int)(beadWidth * (12 - i - 1)),
                            (int)(beadHeight * (2.3f + j)),
                            (int)(beadWidth * (12 - i)),
                            (int)(beadHeight * (3.3f + j)));
                }

                canvas.drawBitmap(beadImg, null, lbeadRect, null);
            }
        }

        // at last draw frame
        Rect frameRect =
            new Rect(0,
                (int)(2 * beadHeight),
                (int)(12 * beadWidth),
                (int)(2.3f * beadHeight));
        // The bar fills rows 2 to 2.3 across all 12 columns, between the upper bead's lowest slot
        // and the raised lower beads.
        canvas.drawBitmap(frameImg, null, frameRect, null);

        for (int i = 0; i < 12; i++)
        {
            // Dots mark screen columns 0, 3, 6 and 9, centered on the bar, with a radius of 0.1
            // bead height.
            if (i % 3 == 0)
            {
                canvas.drawCircle((int)(beadWidth * (i + 0.5f)),
                    (int)(2.15f * beadHeight),
                    (int)(0.1f * beadHeight),
                    paint);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure Width
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        // Drawing and hit testing both use these cell sizes. For example, a 600×292 view gives
        // 50×40 cells.
        beadWidth = width / 12f;
        beadHeight = height / 7.3f;

        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Coordinates of every pointer are read, but only those at indices 0 and 1 are used.
        final int pointerCount = event.getPointerCount();
        Log.d(TAG, "event.getPointerCount() = " + pointerCount);
        float x[] = new float[pointerCount];
        float y[] = new float[pointerCount];
        for (int i = 0; i < pointerCount; i++)
        {
            x[i] = event.getX(i);
            y[i] = event.getY(i);
        }
        // getAction() is not masked, so the pointer index stays in the upper bits. The
        // second-pointer case therefore matches only when the new finger gets index 1; a third
        // finger and pointer-up events fall through.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                onBeadDown(event, x[0], y[0], 0);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the last finger resets both pointers to column 0, row 0.
                for (int i = 0; i < indexX.length; i++)
                {
                    indexX[i] = 0;
                    indexY[i] = 0;
                }
                break;

            case 261: // 双指点击 (second pointer down)
                onBeadDown(event, x[1], y[1], 1);
                break;
            case MotionEvent.ACTION_MOVE:
                // Both indices are checked because onBeadMove may index the bead arrays with
                // either one.
                if (indexX[0] >= 0 && indexX[0] < upperBeads.length
                    && indexX[1] >= 0 && indexX[1] < upperBeads.length)
                {
                    onBeadMove(event, pointerCount);
                }
                break;
        }
        // Returning true consumes the event, so the following move and up events keep coming to
        // this view.
        return true;
    }

    /**
     * Register a callback to be invoked when a bead of this abacus is moved.
     * 
     * @param l
     *            Called after a bead changes its position.
     */
    public void setOnAbacusBeadsViewChangeListener(BeadsUpdateListener l)
    {
        // Only one listener is kept: a new call replaces the previous one, and null stops
        // notifications.
        listener = l;
    }

}
