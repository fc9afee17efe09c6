/*
 * Plots a three-axis magnetic field reading as a vector over concentric rings. It also shows
 * readouts of magnitude and percent deviation, and a rolling line graph of recent magnitudes
 * below. setSensorValue stores the latest x/y/z array and appends its magnitude to a history
 * capped at maxSamples. setScaleFactor takes a baseline field and derives both the
 * pixels-per-microtesla factor for the vector and the reference magnitude for the deviation.
 * onDraw lays out from the measured size and centres the origin on the rings. In mode 0,
 * drawCompass draws the rings, then shifts the origin and calls drawGraph.
 */
package net.bradelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import net.bradelor.R;

/*
    MetalDetectorView draws the measured magnetic field on a compass-like plot,
    with a graph of recent field strengths below it.
 */
public class MetalDetectorView extends View {
    private static final String TAG=MetalDetectorView.class.getSimpleName();

    private Paint tickPaint;
    /**
     * Its colour is reset every frame in drawCompass from the deviation percentage.
     */
    private Paint compassPaint; // digitron on a compass
    private Paint gridPaint; // grid of a graph
    private Paint labelPaint;
    private Paint unitPaint;
    private Paint curvePaint; // curve of graph

    private String theme;

    private float fieldStrength;
    /**
     * Pixels per field unit on the graph's vertical axis, chosen in updateScale each frame.
     */
    private float scale;
    /**
     * Pixels per microtesla for the field vector, set in setScaleFactor.
     */
    private float unitScale;
    /**
     * Full magnitude of the baseline field, the divisor of the deviation percentage.
     */
    private float referenceField;

    private float[] readings = {0.0f, 0.0f, 0.0f}; // latest 3 axes sensor reading data

    private int radius;
    /**
     * Layout step in pixels, radius / 5, reset on each onDraw and shared by the rings, graph and
     * text placement.
     */
    private int unit;
    private int mode;
    private int textHeight;
    /**
     * 0 until the first onDraw fixes it at unit * 20.
     */
    private int maxSamples;
    private int testerScale=1;
    private ArrayList history = new ArrayList<Float>();

    public MetalDetectorView(Context context) {
        super(context);
        initPaints();
    }

    public MetalDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MetalDetectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private int measureDimension(int measureSpec) {
        int result = 200;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.UNSPECIFIED) {
            result = 200;
        } else {
            result = specSize;
        }
        return result;
    }

    /**
     * Expects the origin at the graph's lower-left, placed by drawCompass. The axes are 10 units
     * wide and 2.2 units tall. The dashed lines at 1 and 2 units are labelled with the field value
     * i * unit / scale; for scale = unit / 40 the labels read 40 and 80.
     */
    private void drawGraph(Canvas canvas) {
        int i;

        canvas.drawLine(0, 0, 10 * unit, 0,tickPaint);
        canvas.drawLine(0, 0, 0, -2.2f * unit, tickPaint);
        // Dashes of 5 px on and 5 px off with phase 2, set on the shared gridPaint each call.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 2));

        // labelPaint is shared, so its alignment switches to RIGHT for the axis labels and is
        // restored to CENTER after.
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        // textHeight / 3 uses integer division and lowers the baseline so the label sits centred
        // on its line.
        canvas.drawText("0", -unit / (float) 5.0, textHeight / 3, labelPaint);
        for (i = 1; i < 3; i++) {
            canvas.drawText(String.valueOf(Math.round(i * unit / (float) scale)), -unit / (float) 5.0, -i * unit + textHeight / 3, labelPaint);
            canvas.drawLine(0, -i * unit, 10 * unit, -i * unit, gridPaint);
        }

        labelPaint.setTextAlign(Paint.Align.CENTER);
        // samples per pixel across the 10 unit wide graph
        float step = maxSamples / (10.0f * unit);

        for (i = 1; i < history.size(); i++) {
            // y is negated because canvas y grows downward. With updateScale's doubling bands, a
            // peak from 20 up to 1280 lands between 1 and 2 units high: 79 at scale unit / 40 sits
            // at 1.975 units.
            canvas.drawLine((i - 1) / step, -scale * (float) history.get(i - 1), i / step, -scale * (float) history.get(i), curvePaint);
        }
    }

    /**
     * Same banding as the dial view: the largest absolute value scanned in history picks scale =
     * unit / 10 through unit / 640.
     */
    private void updateScale() {
        float max = 0f;
        for (int i = 1; i < history.size(); i++)
            max = Math.max(max, Math.abs((float) history.get(i)));
        if (max >= 0 && max < 20) scale = (unit / (float) 10.0);
        if (max >= 20 && max < 40) scale = (unit / (float) 20.0);
        if (max >= 40 && max < 80) scale = (unit / (float) 40.0);
        if (max >= 80 && max < 160) scale = (unit / (float) 80.0);
        if (max >= 160 && max < 320) scale = (unit / (float) 160.0);
        if (max >= 320 && max < 640) scale = (unit / (float) 320.0);
        if (max >= 640) scale = (unit / (float) 640.0);
    }

    /**
     * The percentage is rounded and capped at 100: reference 50 and field 65 show 30 %.
     */
    private void drawCompass(Canvas canvas) {
        // draw numeric data
        int intPercent = Math.round(getPrecentOfMetalDetector());
        intPercent = (intPercent > 100) ? 100 : intPercent;
        canvas.drawText(Float.valueOf(Math.round(fieldStrength * 100) / 100f) + " μT", 5 * unit, 6 * unit, compassPaint);
        canvas.drawText(String.valueOf(intPercent) + " %", -3 * unit, 6 * unit, compassPaint);

        // Maps 0–100% deviation to 0–255, so the paint fades from white to pure red; 30% gives 76
        // and argb(255, 255, 179, 179). It is set after the two readouts, so they use the colour
        // left from the previous frame, while the shapes below use this one.
        int color = (int) ((float) 2.55 * (Math.abs(referenceField - fieldStrength) / referenceField * 100));
        color = (color >= 255) ? 255 : color;
        compassPaint.setColor(Color.argb(255, 255, 255 - color, 255 - color));

        //draw axes
        canvas.drawLine(-1.1f * radius, 0, 1.1f * radius, 0, compassPaint);
        // Axes extend 1.1 radius each way, a little past the outer ring.
        canvas.drawLine(0, -1.1f * radius, 0, 1.1f * radius, compassPaint);

        //draw unit circles
        int i;
        // Rings at 1 to 5 units, so the outer ring is roughly the radius.
        for (i = 1; i <= 5; i++)
            canvas.drawCircle(0, 0, i * unit, compassPaint);

        //draw Field
        canvas.drawLine(0, 0, readings[0] * unitScale, -readings[1] * unitScale, compassPaint);

        // draw tip of the field line
        compassPaint.setStyle(Paint.Style.FILL);
        // Plots only x and y. Since unitScale = 2 * unit / baseline horizontal magnitude, a field
        // equal to the baseline's horizontal part reaches ring 2.
        canvas.drawCircle(readings[0] * unitScale, -readings[1] * unitScale, unit / (float) 7.0, compassPaint);
        compassPaint.setStyle(Paint.Style.STROKE);

        //start new viewPort
        canvas.translate(-5 * unit, 8.5f * unit);

        //sub draw graph
        drawGraph(canvas);
    }

    protected void initPaints() {
        setFocusable(true);
        Resources r = this.getResources();

        //Label paint
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(r.getColor(R.color.white));

        //Unit paint
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint.setTextAlign(Paint.Align.RIGHT);
        unitPaint.setColor(r.getColor(R.color.white));

        //Default for graph
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(r.getColor(R.color.app_blu));
        curvePaint.setStrokeWidth(2);

        compassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        compassPaint.setTextAlign(Paint.Align.RIGHT);
        compassPaint.setTextSize(45);
        compassPaint.setStyle(Paint.Style.STROKE);

        //Default Secondary Paint
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(r.getColor(R.color.white));
        tickPaint.setTextAlign(Paint.Align.CENTER);

        //Default for grid
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(r.getColor(R.color.white));
        gridPaint.setStrokeWidth(0);
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public void reset() {
        history.clear();
    }

    public float getPrecentOfMetalDetector() {
        return 100 * ((Math.abs(referenceField - fieldStrength)) / referenceField);
    }

    /**
     * In mode 0, radius is 0.8 × min(w / 2, h / 2.5) and the centre is at (w / 2, h / 2.6). For
     * 1080×1920 that gives radius 432, unit 86 and centre (540, 738), which puts the graph origin
     * at (110, 1469). Only mode 0 draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int xpoint = 0;
        int ypoint = 0;

        switch (mode) {
            case 0:
                radius = (int) (Math.min((getMeasuredWidth() / (float) 2.0), (getMeasuredHeight() / (float) 2.5)) * 0.8f); //concentric view
                xpoint = (getMeasuredWidth() / 2);
                ypoint = (int) (getMeasuredHeight() / (float) 2.6);
                break;
            case 1:
                xpoint = (getMeasuredWidth() / 2);
                ypoint = (int) (getMeasuredHeight() / (float) 1.7);
                radius = (int) (xpoint * 0.8f);
                break;
        }
        unit = radius / 5;

        if (0 == maxSamples)
            maxSamples = unit * 20;

        canvas.translate(xpoint, ypoint);

        updateScale();

        switch (mode) {
            case 0: //concentric view
                drawCompass(canvas);
                break;
        }
    }

    /**
     * For 1080 px, integer division gives a label size of 30 and unit and compass sizes of 54.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalWidth = measureDimension(widthMeasureSpec);
        int finalHeight = measureDimension(heightMeasureSpec);

        labelPaint.setTextSize((int)(finalWidth / 35));
        unitPaint.setTextSize((int)(finalWidth / 20));
        compassPaint.setTextSize((int)(finalWidth / 20));

        textHeight = (int) labelPaint.getTextSize();

        setMeasuredDimension(finalWidth, finalHeight);
    }

    public void setMgFieldTesterScale(int mgFieldTesterScale) {
        this.testerScale = mgFieldTesterScale;
    }

    public void setMode(int m) {
        this.mode = m;
    }

    /**
     * Example: baseline (3, 4, 12) gives a horizontal magnitude of 5, unitScale 2 * unit / 5 and
     * referenceField 13. unit is 0 before the first onDraw, which leaves unitScale at 0 and the
     * vector at the origin.
     */
    public void setScaleFactor(float[] earthFields) {
        float earthFieldsXY=(float) Math.sqrt(Math.pow(earthFields[0], 2) + Math.pow(earthFields[1], 2));
        unitScale = 2*unit / earthFieldsXY;
        referenceField=(float) Math.sqrt(Math.pow(earthFieldsXY, 2) + Math.pow(earthFields[2], 2));
    }

    /**
     * Stores the caller's array itself. The magnitude is appended only once maxSamples is
     * positive; when the list is full, remove(0) drops the oldest entry by index.
     */
    public void setSensorValue(float[] data) {
        readings=data;
        fieldStrength= (float) Math.sqrt(Math.pow(readings[0], 2)+ Math.pow(readings[1], 2)+ Math.pow(readings[2], 2));
        if (history.size() < maxSamples)
            history.add(fieldStrength);
        else if (maxSamples > 0) {
            history.remove(0);
            history.add(fieldStrength);
        }
    }

    /**
     * Reapplies colours to the shared paints and logs the theme. compassPaint and curvePaint are
     * not touched. A null theme throws at equals.
     */
    public void setTheme(String t) {
        this.theme = t;
        Resources r = this.getResources();

        Log.d(TAG, "mTheme = " + this.theme);
        if (this.theme.equals("dark")) {
            tickPaint.setColor(r.getColor(R.color.white));
            labelPaint.setColor(r.getColor(R.color.white));
            gridPaint.setColor(r.getColor(R.color.white));
            unitPaint.setColor(r.getColor(R.color.white));
        } else {
            tickPaint.setColor(r.getColor(R.color.white));
            labelPaint.setColor(r.getColor(R.color.white));
            gridPaint.setColor(r.getColor(R.color.white));
            unitPaint.setColor(r.getColor(R.color.white));
        }
    }
}
