/*
 * Plots a rolling graph of sound levels derived from amplitude readings. setSensorValue converts
 * each amplitude to a decibel-style level and appends it to a history capped at maxSamples. onDraw
 * sizes the graph from the measured view, puts the origin near the bottom-left and, in mode 0,
 * draws an eleven-line grid on a fixed vertical scale. Label sizes and textHeight come from
 * onMeasure.
 */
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

/*
    SoundView draws a graph of recent sound levels computed from amplitude samples.
 */
public class SoundView extends View {
    private static final String TAG=SoundView.class.getSimpleName();

    private Paint tickPaint;
    private Paint valuePaint;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint unitPaint;
    private Paint curvePaint;

    private String theme;

    /**
     * Latest level. Its value also chooses the offset used by the next setSensorValue call.
     */
    private float soundLevel;
    private float scale;
    private float unitScale;
    private float referenceField;

    private int radius;
    /**
     * Layout step in pixels, radius / 12, reset on each onDraw.
     */
    private int unit;
    private int mode;
    private int textHeight;
    /**
     * 0 until the first onDraw fixes it at unit * 20.
     */
    private int maxSamples;
    private int testerScale=1;
    private double amplitude = 0;

    private ArrayList history = new ArrayList<Float>();

    public SoundView(Context context) {
        super(context);
        initPaints();
    }

    public SoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SoundView(Context context, AttributeSet attrs, int defStyle) {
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
     * Axes run 10 units across and 11 up, with dashed gridlines at each unit. Because scale is
     * always unit / 10, the label i * unit / scale reads 10, 20, up to 110.
     */
    private void drawGraph(Canvas canvas) {
        int i;

        canvas.drawLine(0, 0, 10 * unit, 0, tickPaint);
        canvas.drawLine(0, 0, 0, -11 * unit, tickPaint);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 2));

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("0", -unit / (float) 5.0, textHeight / 3, labelPaint);
        for (i = 1; i < 12; i++) {
            canvas.drawText(String.valueOf(Math.round(i * unit / (float) scale)), -unit / (float) 5.0, -i * unit + textHeight / 3, labelPaint);
            canvas.drawLine(0, -i * unit, 10 * unit, -i * unit, gridPaint);
        }

        labelPaint.setTextAlign(Paint.Align.CENTER);
        // samples per pixel across the 10 unit wide graph
        float step = maxSamples / (10.0f * unit);

        for (i = 1; i < history.size(); i++) {
            // Height is level × unit / 10, so a level of 60 sits on the "60" gridline. A negative
            // level plots below the x axis.
            canvas.drawLine((i - 1) / step, -scale * (float) history.get(i - 1), i / step, -scale * (float) history.get(i), curvePaint);
        }
    }

    /**
     * Fixed at one unit per 10 level, which keeps the gridline labels constant.
     */
    private void updateScale() {
        this.scale = unit / (float) 10.0;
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
        curvePaint.setColor(r.getColor(R.color.sound_green));
        curvePaint.setStrokeWidth(2);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        valuePaint.setTextSize(35);
        valuePaint.setStyle(Paint.Style.STROKE);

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

    /**
     * Percent difference between the current level and referenceField. It is Infinity or NaN until
     * setScaleFactor has set a nonzero reference.
     */
    public float getPrecentOfMetalDetector() {
        return 100 * ((Math.abs(referenceField - soundLevel)) / referenceField);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int xpoint = 0;
        int ypoint = 0;

        switch (mode) {
            case 0:
                // In mode 0, radius is the smaller dimension and unit = radius / 12, so 11 units
                // of grid fit. For 1080×900 that gives unit 75, the origin at (216, 880) and a
                // grid 750 px wide reaching up to y = 55.
                radius = (int) (Math.min((float) getMeasuredWidth(), (float) getMeasuredHeight()));
                xpoint = getMeasuredWidth() / 5;
                ypoint = (int) (getMeasuredHeight() - 20.0f);
                break;
            case 1:
                xpoint = (getMeasuredWidth() / 2);
                ypoint = (int) (getMeasuredHeight() / (float) 1.3);
                radius = (int) (xpoint * 0.8f);
                break;
        }

        unit = radius / 12;

        if (0 == maxSamples)
            maxSamples = unit * 20;

        canvas.translate(xpoint, ypoint);

        updateScale();

        switch (mode) {
            case 0: //graph view
                drawGraph(canvas);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalWidth = measureDimension(widthMeasureSpec);
        int finalHeight = measureDimension(heightMeasureSpec);

        // For 1080 px this gives a label size of 36, a unit size of 108 and a value size of 54.
        labelPaint.setTextSize(finalWidth / 30);
        unitPaint.setTextSize(finalWidth / 10);
        valuePaint.setTextSize(finalWidth / 20);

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
     * referenceField becomes the baseline's full magnitude, the divisor in
     * getPrecentOfMetalDetector; (3, 4, 12) gives 13.
     */
    public void setScaleFactor(float[] earthFields) {
        float earthFieldsXY=(float) Math.sqrt(Math.pow(earthFields[0], 2) + Math.pow(earthFields[1], 2));
        unitScale = 2*unit / earthFieldsXY;
        referenceField=(float) Math.sqrt(Math.pow(earthFieldsXY, 2) + Math.pow(earthFields[2], 2));
    }

    public void setSensorValue(double amp) {
        // Examples: an amplitude of 3277 is about 0.1 of full scale, −20 dB, so it gives level 70
        // when the previous level was below 90. A full 32767 gives 90, and the next reading then
        // uses offset 100. An amplitude of 0 makes log10 return negative infinity, and that value
        // is stored.
        this.amplitude=amp;
        // level in dB relative to full 16-bit amplitude, offset by the previous level
        if (this.soundLevel >= 90)
            this.soundLevel = (float)(100+20*Math.log10(Math.abs(this.amplitude)/32767));
        else if (this.soundLevel >= 100)
            this.soundLevel = (float)(110+20*Math.log10(Math.abs(this.amplitude)/32767));
        else this.soundLevel = (float)(90+20*Math.log10(Math.abs(this.amplitude)/32767));

        // Nothing is recorded while maxSamples is still 0. Once full, the oldest level is dropped
        // by index before the new one is added.
        if (history.size() < maxSamples)
            history.add(this.soundLevel);
        else if (maxSamples > 0) {
            history.remove(0);
            history.add(this.soundLevel);
        }
    }

    /**
     * Reapplies the shared paint colours and logs the theme. A null theme throws at equals.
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
