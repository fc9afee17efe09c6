package net.bradelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import net.bradelor.R;
import net.bradelor.shortcut.AppUtils;

/**
 * A subclass of a normal View that is used for displaying the altitude graph.
 * <p/>
 * A frame with a dashed grid and its value tags are drawn using Paint objects, and a green line graph of the
 * recorded altitude samples is drawn on top of it.
 */
public class AltimeterGraphView
    extends View
{
	private static final String TAG = AltimeterGraphView.class.getSimpleName();

    /**
     * Paint class holds the style and color information about how to draw geometries, text and bitmaps.
     */
    private Paint framePaint, lineEffectPaint, textPaint;

    /**
     * Paint class holds the style and color information about how to draw geometries, text and bitmaps.
     */
    private Paint graphPaint;

    private float plotWidth, plotHeight, valueStep, cellWidth, cellHeight;

    private float maxValue = 0, minValue = 0;

    private ArrayList graphData = new ArrayList();

    private String theme, unit;

    /**
     * Simply constructs an AltimeterGraphView.
     *
     * @param context
     *            Using this View's Activity's context.
     */
    public AltimeterGraphView(Context context)
    {
        super(context);

        initPaints();
    }

    /**
     * Simply constructs an AltimeterGraphView. This is the usual constructor that is called when instantiating a View
     * through an xml file.
     *
     * @param context
     *            Using this View's Activity's context.
     * @param attrs
     *            The AttributeSet's attributes in the xml file corresponding to this View's instance in its parent
     *            container.
     */
    public AltimeterGraphView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initPaints();
    }

    /**
     * Simply constructs an AltimeterGraphView.
     *
     * @param context
     *            Using this View's Activity's context.
     * @param attrs
     *            The AttributeSet's attributes in the xml file corresponding to this View's instance in its parent
     *            container.
     * @param defStyle
     *            Using this View's style
     */
    public AltimeterGraphView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        initPaints();
    }

    /**
     * unit must be set first; any value other than "m" converts meters to feet.
     */
    private float toDisplayUnit(float v){
        if(unit.equals("m")){
            return v;
        } else {
            return v * 3.28084f;
        }
    }

    /**
     * Set the altitude samples to plot and recompute the value range and the grid step.
     *
     * @param sg
     *            ArrayList of Float altitude values in meters.
     */
    public void setGraphData(ArrayList sg)
    {
        // Call setUnit before this, because the range is computed in the display unit. The list is
        // kept by reference, and every element must be a Float. An empty list keeps the previous
        // range and step.
        graphData = (ArrayList)sg;

        if(graphData.size() > 0){
            minValue = toDisplayUnit((Float)graphData.get(0));
            maxValue = toDisplayUnit((Float)graphData.get(0));
            computeRange();
            computeStep();
        }
    }

    public void setUnit(String u){
        unit = u;
    }

    /**
     * Init some of the components.
     */
    private void initPaints()
    {
        setFocusable(true);

        Resources res = getResources();

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(res.getColor(R.color.white));
        framePaint.setStyle(Paint.Style.STROKE);

        // Dashes are 5 px on and 5 px off, starting 2 px into the pattern.
        DashPathEffect dashPath = new DashPathEffect(new float[]{5, 5}, 2);
        lineEffectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineEffectPaint.setColor(res.getColor(R.color.white));
        lineEffectPaint.setStyle(Paint.Style.STROKE);
        lineEffectPaint.setPathEffect(dashPath);

        graphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        graphPaint.setColor(res.getColor(R.color.alti_green));
        graphPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(res.getColor(R.color.white));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * Draw the frame, the dashed grid and the axis labels. Paint objects ``framePaint``, ``lineEffectPaint`` and
     * ``textPaint`` are used.
     *
     * @param canvas
     *            Canvas reference for drawing components on the View's canvas.
     */
    private void drawAxes(Canvas canvas, float syt, float sxt, float s0, float h)
    {
        // The frame is 16.5 × 18 cells, the same size as plotWidth × plotHeight.
        canvas.drawRect(0, 0, 16.5f * cellWidth, 18 * cellHeight, framePaint);

        // Five dashed lines split the height into six steps, matching the seven y labels.
        for(int i = 0; i < 5; i++){
            canvas.drawLine(0, syt * (i + 1), 16.5f * cellWidth, syt * (i + 1), lineEffectPaint);
        }

        for(int j = 0; j < 4; j++){
            canvas.drawLine(sxt * (j + 1), 18 * cellHeight, sxt * (j + 1), 0, lineEffectPaint);
        }

        textPaint.setTextAlign(Paint.Align.RIGHT);

        // drawing 7 y-value tags
        for(int k = 0; k < 7; k++){

            // The top label is s0 + 6h and the bottom one is s0; for example, s0 30 and h 10 give
            // 90 down to 30. Labels are right-aligned a quarter cell left of the frame.
            canvas.drawText(String.valueOf(AppUtils.formatNumber((6 - k) * h + s0)), -cellWidth / 4, (k * syt) + (textPaint.getTextSize() / 3), textPaint);
        }

        canvas.drawText("(min)", 16.5f * cellWidth, 18 * cellHeight + textPaint.getTextSize(), textPaint);

        textPaint.setTextAlign(Paint.Align.LEFT);
        if(unit.equals("m")){
            canvas.drawText("(m)", 0, -textPaint.getTextSize() / 3, textPaint);
        } else {
            canvas.drawText("(ft)", 0, -textPaint.getTextSize() / 3, textPaint);
        }
    }

    /**
     * Draw the green graph: lines between consecutive samples and a dot on each sample, using ``graphPaint``.
     */
    private void drawGraph(Canvas canvas, float sxt, float ryt, float s0, float pr)
    {
        int i, j;
        textPaint.setTextAlign(Paint.Align.CENTER);
        if(graphData.size() > 0){
            for(i = 0; i < graphData.size()-1; i++){
                // Sample i sits at x = i × sxt and rises (value - s0) × ryt above the plot bottom.
                // Lines are drawn before the dots so the dots cover the line ends.
                canvas.drawLine(sxt * i, plotHeight - ((toDisplayUnit((Float)graphData.get(i)) - s0) * ryt),
                        sxt * (i + 1), plotHeight - ((toDisplayUnit((Float)graphData.get(i+1)) - s0) * ryt), graphPaint);
            }

            for(j = 0; j < graphData.size(); j++){
                canvas.drawCircle(sxt * j,
                        plotHeight - ((toDisplayUnit((Float)graphData.get(j)) - s0) * ryt), pr, graphPaint);
            }
        }
    }

    /**
     * Truncates m to an int, then rounds down to a multiple of n: (123, 10) gives 120 and (-37,
     * 10) gives -40. n must not be 0.
     */
    private float roundToStep(float m, int n){
        float res;
        if(m >= 0){
            res = ((int)m / (n * 5)) * (n * 5) + ((int)m % (n * 5) / n) * n;
        } else {
            res = -(((int)Math.abs(m) / (n * 5)) * (n * 5)) - (((int)Math.abs(m) % (n * 5) / n) + 1) * n;
        }
        return res;
    }

    private void computeRange(){
        // Min and max are seeded with the first sample, so one value can raise max or lower min
        // but never both.
        for(int i = 0; i < graphData.size(); i++){
            if(toDisplayUnit((Float)graphData.get(i)) > maxValue){
                maxValue = toDisplayUnit((Float)graphData.get(i));
            } else if(toDisplayUnit((Float)graphData.get(i)) < minValue){
                minValue = toDisplayUnit((Float)graphData.get(i));
            }
        }
    }

    /**
     * Picks the grid step from the range; for example, range 37 gives 10, so six steps cover 60. A
     * flat series gives 0, which onDraw treats as 1.
     */
    private void computeStep(){
        float range = maxValue - minValue;
        if(range == 0){
            valueStep = 0;
        } else if(range < 5){
            valueStep = 1;
        } else if(range < 10){
            valueStep = 2;
        } else if(range < 25){
            valueStep = 5;
        } else if(range < 50){
            valueStep = 10;
        } else if(range < 100){
            valueStep = 20;
        } else if(range < 200){
            valueStep = 50;
        } else if(range < 500){
            valueStep = 100;
        } else if(range < 1000){
            valueStep = 200;
        } else if(range < 2000){
            valueStep = 500;
        } else if(range < 5000){
            valueStep = 1000;
        } else if(range < 10000){
            valueStep = 2000;
        } else {
            valueStep = 3000;
        }
    }

    /**
     * The onDraw method of View which is called during the drawing process and instructs the View to render itself
     * to the given Canvas.
     *
     * @param canvas
     *            Canvas reference for drawing components on the View's canvas.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        float fraction_y = plotHeight / 6;
        float fraction_x = plotWidth / 5;
        float interval = valueStep == 0? 1: valueStep;
        // s0 is the bottom label, and the axis covers six steps up to s0 + 6 × interval.
        float s0 = roundToStep(minValue, (int)interval);
        // Pixels per display unit; for example, plotHeight 600 and step 10 give 10 px per unit.
        float rpy = plotHeight / interval / 6;
        // Pixels per sample: 300 samples fill the plot width, 60 per grid column.
        float rpx = plotWidth / 300;
        float circleRadius = cellWidth / 15;
        // at first, we need translate the canvas with margins we pre-defined
        canvas.translate(2.5f * cellWidth, cellHeight);

        // This runs after the translate, so (0,0) is the plot's top-left corner; the 2.5-cell left
        // margin holds the y labels.
        drawAxes(canvas, fraction_y, fraction_x, s0, interval);

        drawGraph(canvas, rpx, rpy, s0, circleRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Measure Width
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        // The view is a 20 × 20 grid of cells, leaving 2.5 cells on the left, 1 on the right and 1
        // above and below the plot.
        cellWidth = width / 20.0f;
        cellHeight = height / 20.0f;

        plotWidth = width - (3.5f * cellWidth);

        plotHeight = height - (2 * cellHeight);

        // Integer division; for example, width 500 gives 16 px.
        textPaint.setTextSize(width / 30);

        setMeasuredDimension(width, height);
    }

    /**
     * Takes the spec size whatever the mode.
     */
    private int measureWidth(int measureSpec)
    {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);

        result = specSize;

        return result;
    }

    private int measureHeight(int measureSpec)
    {
        int result = 0;
        int specSize = MeasureSpec.getSize(measureSpec);

        result = specSize;

        return result;
    }

    public void setTheme(String t){
        theme = t;
        Resources res = getResources();
        Log.d(TAG, "mTheme = " + theme);
        if(theme.equals("dark")){
            framePaint.setColor(res.getColor(R.color.white));
            lineEffectPaint.setColor(res.getColor(R.color.white));
            textPaint.setColor(res.getColor(R.color.white));
        } else {
            framePaint.setColor(res.getColor(R.color.white));
            lineEffectPaint.setColor(res.getColor(R.color.white));
            textPaint.setColor(res.getColor(R.color.white));
        }
    }
}
