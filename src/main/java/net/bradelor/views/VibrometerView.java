/*
 * Plots a rolling history of three float channels as red, blue and green lines over a labelled
 * horizontal grid. setSensorValue appends one sample per channel to parallel lists, capped at the
 * number of xStep-wide steps that fit the graph width. onMeasure derives the padding, grid
 * spacing, graph width and xStep, and must run before samples arrive. Each onDraw picks a vertical
 * scale in pixels per data unit through updateScale, draws the grid and labels, shifts right past
 * the labels, then draws the trace and an optional hold marker. setScrollPosition supplies the
 * hold position, and getGraphPositionX maps it back to a sample index.
 */
package net.bradelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import net.bradelor.R;

public class VibrometerView extends View {
    private static final String tag = VibrometerView.class.getSimpleName();

    private int mWidth;
    private int mHeight;
    private Paint strokePaint;
    private Paint gridPaint;
    private Paint redPaint;
    private Paint greenPaint;
    private Paint bluePaint;
    private Paint holdPaint;
    private Paint textPaint;
    private int textOffset;
    /**
     * Last array passed to setSensorValue; index 0 feeds xValues, 1 feeds yValues and 2 feeds
     * zValues.
     */
    private float[] sensorValues = {0f, 0f, 0f};
    /**
     * Pixels per data unit; 0 means not yet chosen, which makes updateScale compute it.
     */
    private float scale = 0.0f;
    private float xStep = 0.0f;
    private float centerX = 0;
    private float centerY = 0;
    private boolean autoScale;
    private boolean hold;
    private int padding;
    private int gridSpacing;
    private int graphWidth;
    private int scrollOffset;
    private int graphPosition;
    /**
     * Parallel histories of boxed Float samples, kept the same length by setSensorValue and
     * clearData; drawGraph indexes all three by the size of yValues.
     */
    public ArrayList yValues = new ArrayList();
    public ArrayList xValues = new ArrayList();
    public ArrayList zValues = new ArrayList();

    public VibrometerView(Context context) {
        super(context);
        initPaints();
    }

    public VibrometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VibrometerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Both resolvers take the offered size whatever the measure mode.
     */
    private int resolveHeight(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private int resolveWidth(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }

    private void initPaints() {
        Log.d(tag, "initView");
        this.setFocusable(true);
        Resources r = this.getResources();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(r.getColor(R.color.white));
        strokePaint.setStrokeWidth(0.0f);
        strokePaint.setStyle(Paint.Style.STROKE);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(r.getColor(R.color.white));
        gridPaint.setStrokeWidth(0.0f);
        gridPaint.setStyle(Paint.Style.STROKE);

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        greenPaint.setColor(r.getColor(R.color.app_green));
        greenPaint.setStrokeWidth(0.0f);
        greenPaint.setStyle(Paint.Style.STROKE);

        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(r.getColor(R.color.app_blu));
        bluePaint.setStrokeWidth(0.0f);
        bluePaint.setStyle(Paint.Style.STROKE);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(r.getColor(R.color.app_red));
        redPaint.setStrokeWidth(0.0f);
        redPaint.setStyle(Paint.Style.STROKE);

        holdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        holdPaint.setStrokeWidth(0.0f);
        holdPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(r.getColor(R.color.white));
        textPaint.setStrokeWidth(0.0f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public void updateScale() {
        // With auto-scale off, the scale stays fixed after the first computation until reset sets
        // it back to 0.
        if(autoScale) {
            computeScale();
        } else {
            if(scale == 0.0f) {
                computeScale();
            }
        }
    }

    public void setScrollPosition(int x, int dx) {
        // Converts a view x coordinate to graph-local x. Subtracting the height plus gridSpacing
        // matches onDraw's shift of padding+centerY+gridSpacing when padding equals centerY, that
        // is, when the height is the smaller side.
        this.graphPosition = x-this.getMeasuredHeight()-gridSpacing;
        this.scrollOffset = dx;
    }

    public void drawGraph(Canvas canvas) {
        // Segment i joins samples i-1 and i, so with fewer than two samples nothing is drawn;
        // positive values go downward because canvas y grows down.
        for(int i=1;i<yValues.size();i++) {
            // z is drawn in red, x in blue and y in green.
            canvas.drawLine((i-1)*xStep, scale*(Float)zValues.get(i-1), i*xStep, scale*(Float)zValues.get(i), redPaint);
            canvas.drawLine((i-1)*xStep, scale*(Float)xValues.get(i-1), i*xStep, scale*(Float)xValues.get(i), bluePaint);
            canvas.drawLine((i-1)*xStep, scale*(Float)yValues.get(i-1), i*xStep, scale*(Float)yValues.get(i), greenPaint);
        }
    }

    public void drawGrid(Canvas canvas, float centerX, float centerY) {
        // Five grid lines lie above and five below the zero line, gridSpacing apart. Each label is
        // that line's data value rounded to one decimal; gridSpacing 36 and scale 180 give 0.2,
        // 0.4 up to 1.0.
        for(int i=1;i<6;i++) {
            canvas.drawText(String.valueOf(Math.round(-i*gridSpacing/scale*10)/10.0f),
                    gridSpacing * 4.0f / 5.0f + centerY, i * gridSpacing + textOffset, textPaint);
            canvas.drawText(String.valueOf(Math.round(i*gridSpacing/scale*10)/10.0f),
                    gridSpacing * 4.0f / 5.0f + centerY, -i * gridSpacing + textOffset, textPaint);
            // Lines start at centerY+gridSpacing, the same shift onDraw applies before drawing the
            // trace, so the grid and the trace begin together.
            canvas.drawLine(centerY + gridSpacing, i * gridSpacing, centerX*2-centerY, i * gridSpacing, gridPaint);
            canvas.drawLine(centerY + gridSpacing, -i * gridSpacing, centerX*2-centerY, -i * gridSpacing, gridPaint);
        }
    }

    public void clearData() {
        yValues.clear();
        xValues.clear();
        zValues.clear();
    }

    /**
     * Drops the scale, so the next frame computes it again from the data.
     */
    public void reset() {
        scale = 0.0f;
    }

    public void drawHoldLine(Canvas canvas) {
        // Markers appear only while hold is on and the position lies inside the plotted length.
        if(!hold) return;
        if(graphPosition > 0 && graphPosition < yValues.size()*xStep) {
            // Two lines one pixel to either side, in holdPaint, frame the green centre line; all
            // three span ±padding.
            canvas.drawLine(graphPosition-1, padding, graphPosition-1, -padding, holdPaint);
            canvas.drawLine(graphPosition+1, padding, graphPosition+1, -padding, holdPaint);
            canvas.drawLine(graphPosition, padding, graphPosition, -padding, greenPaint);
        }
    }

    public void computeScale() {
        float maxV = 0.0f;
        float max0 = 0.0f;
        float max1 = 0.0f;
        float max2 = 0.0f;
        // Largest absolute value over the three channels, taken from the second sample on.
        for(int i=1;i<yValues.size();i++) {
            max0 = Math.max(max0, Math.abs((Float)yValues.get(i)));
            max1 = Math.max(max1, Math.abs((Float)xValues.get(i)));
            max2 = Math.max(max2, Math.abs((Float)zValues.get(i)));
        }
        maxV = Math.max(max0,max1);
        maxV = Math.max(maxV,max2);
        // The brackets shrink the scale as the peak grows. With gridSpacing 36, maxV 3 gives scale
        // 36 and puts the peak at 108 pixels; maxV 30 gives 4.5 and puts it at 135.
        if(maxV >= 0.0f && maxV < 1.0f) { scale = gridSpacing*5.0f; }
        if(maxV >= 1.0f && maxV < 2.5f) { scale = gridSpacing*2.0f; }
        if(maxV >= 2.5f && maxV < 5.0f) { scale = gridSpacing*1.0f; }
        if(maxV >= 5.0f && maxV < 10.0f) { scale = gridSpacing*0.5f; }
        if(maxV >= 10.0f && maxV < 20.0f) { scale = gridSpacing*0.25f; }
        if(maxV >= 20.0f) { scale = gridSpacing*0.125f; }
    }

    public int getGraphPositionX() {
        // Sample index under the hold line: graphPosition 91 with xStep 0.91 gives 100.
        return (int)(graphPosition/ xStep);
    }

    @Override
    public void onDraw(Canvas canvas) {
        updateScale();
        // Moves the origin to (padding, padding), which is the vertical centre when the height is
        // the smaller side.
        canvas.translate(padding, padding);
        drawGrid(canvas, centerX, centerY);
        // Skips past the label column so the trace starts at the grid's left end.
        canvas.translate(centerY+gridSpacing, 0);
        drawGraph(canvas);
        drawHoldLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size_y = resolveHeight(heightMeasureSpec);
        int size_x = resolveWidth(widthMeasureSpec);
        mWidth = size_x;
        mHeight = size_y;
        // Text size follows the width (800 wide gives about 13.3), and textOffset, 40% of it,
        // roughly centres the labels vertically on their grid lines.
        textPaint.setTextSize(mWidth/60.0f);
        textOffset = (int)(textPaint.getTextSize()/2.5f);
        centerX = mWidth/2.0f;
        centerY = mHeight/2.0f;
        // Example 800x400: centres 400 and 200, padding 200, gridSpacing 36, graphWidth 800-400-36
        // = 364, xStep 0.91.
        padding = Math.round(Math.min(centerX, centerY));
        gridSpacing = (int)(padding/5.5f);
        graphWidth = (int)(mWidth-padding*2.0f-gridSpacing);
        // This gives 400 steps across the graph, so setSensorValue's cap graphWidth/xStep is 400
        // samples.
        xStep = graphWidth/400.0f;
        Log.d(tag, "graphWidth = "+graphWidth+"   mWidth = "+mWidth+"   mHeight = "+mHeight);
        this.setMeasuredDimension(mWidth,mHeight);
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    public void setSensorValue(float[] sensor) {
        this.sensorValues = sensor;
        // Before onMeasure, graphWidth and xStep are both 0 and the limit is NaN. The test then
        // fails and the else branch removes from the lists, which throws on empty lists, so
        // samples must only arrive after measurement.
        if(yValues.size() < graphWidth/xStep) {
            yValues.add(sensorValues[1]);
            xValues.add(sensorValues[0]);
            zValues.add(sensorValues[2]);
        } else {
            yValues.remove(0);
            xValues.remove(0);
            zValues.remove(0);
            yValues.add(sensorValues[1]);
            xValues.add(sensorValues[0]);
            zValues.add(sensorValues[2]);
        }
    }
}
