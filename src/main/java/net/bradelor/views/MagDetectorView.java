/*
 * Draws a dial whose needle and readout follow the magnitude of a three-axis magnetic field
 * reading. setSensorValue computes that magnitude from the x, y and z values, stores it in
 * fieldStrength and appends it to a history list capped at maxSamples. onDraw sizes the dial from
 * the measured view, moves the canvas origin to the dial's pivot and, in mode 0, calls drawDial.
 * onMeasure sets the text sizes used by the labels and readout. setScaleFactor turns a baseline
 * field into the reference magnitude that getPrecentOfMetalDetector measures deviation against.
 */
package net.bradelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

import net.bradelor.R;

/*
    MagDetectorView draws a dial showing the magnitude of the measured magnetic field.
 */
public class MagDetectorView extends View {
    private static final String TAG=MagDetectorView.class.getSimpleName();

    private Paint needlePaint;
    private Paint tickPaint;
    private Paint outlinePaint;
    private Paint labelPaint;
    private Paint unitPaint;
    private Paint strokeTextPaint;
    private Paint hintPaint;

    private String theme;

    private float fieldStrength;
    private float scale;
    private float unitScale;
    private float referenceField;

    private float[] readings = {0.0f, 0.0f, 0.0f}; // latest 3 axes sensor reading data

    /**
     * Set in onDraw from the measured size, so it is zero before the first draw.
     */
    private int radius;
    /**
     * Layout step in pixels, radius / 5 with integer division, reset on each onDraw.
     */
    private int unit;
    private int mode;
    private int textHeight;
    /**
     * Stays 0 until the first onDraw sets it to unit * 20; after that onDraw leaves it unchanged.
     */
    private int maxSamples;
    /**
     * Divides the field for the needle angle and multiplies the dial labels, so the labels match
     * what the needle points at.
     */
    private int testerScale=1;
    private ArrayList history = new ArrayList<Float>();

    public MagDetectorView(Context context) {
        super(context);
        initPaints();
    }

    public MagDetectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MagDetectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Returns 200 px when the parent gives no constraint, and otherwise the spec size for both
     * EXACTLY and AT_MOST, so the view fills whatever bound it is offered.
     */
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
     * Expects the origin already at the dial pivot (onDraw translates it there). The readout is
     * right-aligned by unitPaint and rounded to two decimals: 48.4567 becomes round(4845.67) =
     * 4846, shown as 48.46.
     */
    private void drawDial(Canvas canvas) {
        float angle;

        //draw data
        canvas.drawText(Float.valueOf(Math.round(fieldStrength * 100) / 100f) + " μTesla", unit * 2.8f, unit * 2f, unitPaint);

        //draw ticks
        canvas.rotate(-60, 0, 0);
        // After the -60 rotation, the 121 one-degree steps cover -60° to +60° from vertical. Ticks
        // with i at 0, 60 and 120 are major and labelled testerScale * i. Every tenth tick is
        // long, every fifth is medium and the rest are short.
        for (int i = 0; i < 121; i++) {
            // A major tick is drawn as two segments with a gap for its label, and the inner
            // segment runs in to one unit from the centre.
            if (i % 60 == 0) {
                canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit/2, tickPaint);
                canvas.drawLine(0, -radius * 1.4f + unit, 0, -unit, tickPaint);
                canvas.drawText(String.valueOf(testerScale*i), 0, -radius * 1.4f + unit * 4 / 5 + textHeight / 3, labelPaint);
            } else if (i % 10 == 0)
                canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit * 3 / 4, tickPaint);
            else if (i % 10 == 5)
                canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 2, tickPaint);
            else canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 4, tickPaint);
            // The loop applies 121 rotations, leaving the canvas at a net +61°.
            canvas.rotate(1, 0, 0);
        }
        // Brings the net rotation back to +60°, which the needle rotations below rely on.
        canvas.rotate(-1, 0, 0);

        //draw needle, capped at 130
        angle = fieldStrength / testerScale;
        // Example: a field of 50 with testerScale 1 gives angle 50. rotate(angle - 120) then
        // leaves a net -10°, which is the direction of tick i = 50. Angles past 120 run beyond the
        // last tick, up to the cap at 130.
        angle=(angle<130)?angle:130f;
        // Drawn while the canvas is at +60°, so the 30° wedge is centred on 60 + angle + 150 =
        // angle + 210 degrees. That is the same direction as the needle, which gives it a pointer
        // hub.
        canvas.drawArc(new RectF(-unit, -unit, unit, unit), angle + 135, 30, true, tickPaint);
        canvas.rotate(angle - 120, 0, 0);
        canvas.drawLine(0, -radius * 1.4f, 0, -unit / (float) 2.0, needlePaint);
        // Undoes both needle rotations: 60 + (angle - 120) + (60 - angle) = 0, so the canvas ends
        // unrotated.
        canvas.rotate(60 - angle, 0, 0);

        //start new viewPort
        canvas.translate(-unit * 5, unit * 5);
    }

    /**
     * Picks a band from the largest absolute value scanned in history, with bands doubling from 20
     * to 640. Example: unit 86 and a maximum of 50 fall in the 40–80 band, giving scale 86 / 40 =
     * 2.15 px per field unit.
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
     * Called from every constructor, so the paints exist before onMeasure and setTheme touch them.
     */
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

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setTextAlign(Paint.Align.RIGHT);
        hintPaint.setColor(r.getColor(R.color.app_grey));

        //Red paint for needle stroke
        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setColor(r.getColor(R.color.app_red));
        needlePaint.setStrokeWidth(2);

        strokeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokeTextPaint.setTextAlign(Paint.Align.RIGHT);
        strokeTextPaint.setTextSize(35);
        strokeTextPaint.setStyle(Paint.Style.STROKE);

        //Default Secondary Paint
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(r.getColor(R.color.white));
        tickPaint.setTextAlign(Paint.Align.CENTER);

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(r.getColor(R.color.white));
        // A stroke width of 0 draws hairlines one pixel wide whatever the canvas scale.
        outlinePaint.setStrokeWidth(0);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Empties the history only; maxSamples and the latest reading stay as they are.
     */
    public void clear() {
        history.clear();
    }

    /**
     * Percent deviation from the reference magnitude: reference 50 and field 60 give 20. Until
     * setScaleFactor runs, referenceField is 0, and the float division yields Infinity or NaN.
     */
    public float getPrecentOfMetalDetector() {
        return 100 * (Math.abs(referenceField - fieldStrength) / referenceField);
    }

    /**
     * In mode 0, radius is 0.8 × min(w / 2, h / 1.8) and the pivot is at (w / 2, h / 1.5). For
     * 1080×1600 that gives radius 432, unit 86 and pivot (540, 1066). Mode 1 uses 80% of half the
     * width. Any other mode keeps the previous radius with the origin at the view corner, and only
     * mode 0 draws.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int xpoint = 0;
        int ypoint = 0;

        switch (mode) {
            case 0:
                radius = (int) (Math.min((getMeasuredWidth() / (float) 2.0), (getMeasuredHeight() / (float) 1.8)) * 0.8f); //dial view
                xpoint = (getMeasuredWidth() / 2);
                ypoint = (int) (getMeasuredHeight() / (float) 1.5);
                break;
            case 1:
                xpoint = (getMeasuredWidth() / 2);
                ypoint = (int) (getMeasuredHeight() / (float) 1.3);
                radius = (int) (xpoint * 0.8f);
                break;
        }
        unit = radius / 5;

        // With unit 86 this fixes the history length at 1720 samples.
        if (0 == maxSamples)
            maxSamples = unit * 20;

        canvas.translate(xpoint, ypoint);

        updateScale();

        switch (mode) {
            case 0: //dial view
                drawDial(canvas);
                break;
        }
    }

    /**
     * Text sizes scale with the width: for 1080 px, integer division gives label 38, unit 83, hint
     * 56 and stroke 54. textHeight follows the label size and drawDial uses it to centre the
     * labels vertically.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalWidth = measureDimension(widthMeasureSpec);
        int finalHeight = measureDimension(heightMeasureSpec);

        labelPaint.setTextSize(finalWidth / 28);
        unitPaint.setTextSize(finalWidth / 13);
        hintPaint.setTextSize(finalWidth / 19);
        strokeTextPaint.setTextSize(finalWidth / 20);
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
     * Example: baseline (3, 4, 12) gives a horizontal magnitude of 5 and a referenceField of 13.
     * unitScale uses unit, which is 0 before the first onDraw.
     */
    public void setScaleFactor(float[] earthFields) {
        float earthFieldsXY=(float) Math.sqrt(Math.pow(earthFields[0], 2) + Math.pow(earthFields[1], 2));
        unitScale = 2*unit / earthFieldsXY;
        referenceField=(float) Math.sqrt(Math.pow(earthFieldsXY, 2) + Math.pow(earthFields[2], 2));
    }

    /**
     * Keeps the caller's array reference rather than a copy. Example: (3, 4, 12) gives a magnitude
     * of 13. While maxSamples is 0, before the first draw, neither branch adds, so nothing is
     * recorded. Once the list is full, the oldest entry is dropped.
     */
    public void setSensorValue(float[] data) {
        readings=data;
        fieldStrength= (float) Math.sqrt(Math.pow(readings[0], 2)+ Math.pow(readings[1], 2)+ Math.pow(readings[2], 2));
        if (history.size() < maxSamples)
            history.add(fieldStrength);
        else if (maxSamples > 0) {
            // On the raw ArrayList, the int literal selects remove(int index), so this removes the
            // first element rather than an element equal to 0.
            history.remove(0);
            history.add(fieldStrength);
        }
    }

    /**
     * Logs the theme and reapplies the paint colours from resources. It does not invalidate, so
     * the change shows on the next draw. A null theme throws at equals.
     */
    public void setTheme(String t) {
        this.theme = t;
        Resources r = this.getResources();

        Log.d(TAG, "mTheme = " + this.theme);
        if (this.theme.equals("dark")) {
            tickPaint.setColor(r.getColor(R.color.white));
            labelPaint.setColor(r.getColor(R.color.white));
            outlinePaint.setColor(r.getColor(R.color.white));
            unitPaint.setColor(r.getColor(R.color.white));
            hintPaint.setColor(r.getColor(R.color.app_grey));
        } else {
            tickPaint.setColor(r.getColor(R.color.white));
            labelPaint.setColor(r.getColor(R.color.white));
            outlinePaint.setColor(r.getColor(R.color.white));
            unitPaint.setColor(r.getColor(R.color.white));
            hintPaint.setColor(r.getColor(R.color.app_grey));
        }
    }
}
