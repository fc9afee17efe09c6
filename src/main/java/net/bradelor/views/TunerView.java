/*
 * Draws a tuner dial with its origin at the bottom centre: a fan of cent ticks from -100 to +100,
 * a needle for the current deviation, and note, cent and hertz readouts. Callers push each
 * detection through setFreqResult. It smooths the frequency over a short history, derives the
 * note, the neighbouring note frequencies and the cent offset through PitchMath, and requests a
 * redraw. onMeasure must run before drawing because it sizes the paints and sets textSize. onDraw
 * then derives radius and unit from the measured width and calls updateColors, drawScale,
 * drawNeedle and drawReadouts in that order, since each drawing step leaves the canvas rotated for
 * the next.
 */
package net.bradelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.example.AndroidTuner.PitchResult;
import net.bradelor.R;
import net.bradelor.tuner.PitchMath;

public class TunerView extends View {
    private final String tag = TunerView.class.getSimpleName();
    private Paint needlePaint = null;
    private Paint tickPaint = null;
    private Paint labelPaint = null;
    private Paint noteNamePaint = null;
    private Paint centsPaint = null;
    private Paint highlightPaint = null;
    private Paint outlinePaint = null;
    private final float maxAngle;
    private float angleStep;
    private final float baseSpacing;
    private String theme;
    private final float maxCents;
    private float arcFactor;
    private final float arcDecay;
    private final float unitScale;

    private int textSize;
    private int radius;
    private int unit;
    private DecimalFormat centsFormat;
    private DecimalFormat hzFormat;
    private double pitch;
    private double frequency;
    private String noteName;
    private double centsDeviation;
    private double nearestFreq;
    private double prevFreq;
    private double nextFreq;
    /**
     * Largest number of PitchResult entries kept in aFr; once this many are held, the oldest is
     * dropped before each add.
     */
    private final int aFrMsx = 10;
    /**
     * Raw list used as the smoothing history; smoothFrequency casts each element back to
     * PitchResult.
     */
    private ArrayList aFr;

    /**
     * The three constructors set identical defaults and all end in initPaints, so any new default
     * must be added to each of them.
     */
    public TunerView(Context context) {
        super(context);
        maxAngle = 32;
        baseSpacing = 10;
        maxCents = 100;
        unitScale = 1.0f;
        arcDecay = 0.1f;
        theme = "dark";
        centsFormat = new DecimalFormat("#,##0");
        hzFormat = new DecimalFormat("#,##0.0");
        pitch = 440;
        noteName = "A4";
        // Starting at -100 cents pins the needle at the left stop (angle -32) until the first
        // non-zero frequency arrives.
        centsDeviation = -100;
        aFr = new ArrayList();
        initPaints();
    }

    public TunerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxAngle = 32;
        baseSpacing = 10;
        maxCents = 100;
        unitScale = 1.0f;
        arcDecay = 0.1f;
        theme = "dark";
        centsFormat = new DecimalFormat("#,##0");
        hzFormat = new DecimalFormat("#,##0.0");
        pitch = 440;
        noteName = "A4";
        centsDeviation = -100;
        aFr = new ArrayList();
        initPaints();
    }

    public TunerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxAngle = 32;
        baseSpacing = 10;
        maxCents = 100;
        unitScale = 1.0f;
        arcDecay = 0.1f;
        theme = "dark";
        centsFormat = new DecimalFormat("#,##0");
        hzFormat = new DecimalFormat("#,##0.0");
        pitch = 440;
        noteName = "A4";
        centsDeviation = -100;
        aFr = new ArrayList();
        initPaints();
    }

    // Averages recent frequencies; the history is reset when the jitter exceeds twice its average
    private double smoothFrequency(PitchResult pitchResult) {
        // With an empty history the mean is 0.0/0 = NaN, so the comparison is false, nothing is
        // cleared, and the first result is simply added.
        double averageJitter = 0;
        for(int i = 0; i < aFr.size(); i++) {
            averageJitter += ((PitchResult)aFr.get(i)).jitter;
        }
        // Example: a mean jitter of 0.5 and a new jitter of 1.2 exceed 1.0, so the history is
        // dropped and the average restarts from this result alone.
        if(pitchResult.jitter > 2 * (averageJitter/aFr.size())) {
            aFr.clear();
            Log.d(tag, "clear()");
        } else if(aFr.size()>= aFrMsx) {
            aFr.remove(0);
        }
        aFr.add(pitchResult);
        double average = 0.0;
        for (int i = 0; i < aFr.size(); i++) {
            PitchResult f = (PitchResult)aFr.get(i);
            average += f.frequency;
        }
        Log.d(tag, "aFr.size() = " + aFr.size() );

        // Plain unweighted mean of the kept frequencies; the list cannot be empty here because a
        // result was just added.
        return average / aFr.size();
    }

    private int measureDimension (int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED gets a 480-pixel default; AT_MOST and EXACTLY both take the offered size.
        return mode == MeasureSpec.UNSPECIFIED ? 480 : size;
    }

    private void drawScale (Canvas canvas) {
        // Starts at the -100 mark, maxAngle degrees left of vertical; every later rotation is
        // relative, so the ticks are placed by successive turns.
        canvas.rotate(-maxAngle, 0, 0);
        for (int i = 0; i <= baseSpacing; i++) {
            // Multiples of 10 (-100 and 0) get long ticks, an inner line toward the hub and a
            // frequency label; 5 gets a long labelled tick, 8 a short labelled tick, and 9 a
            // highlighted tick beside the centre.
            if(i % 10 == 0) {
                // Outer Line
                canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 4, tickPaint);
                // Inner Line
                canvas.drawLine(0, -radius * 1.4f + unit, 0, -unit, tickPaint);

                // Label value is (i-10)*10: i=0 gives -100, i=5 gives -50, i=8 gives -20, and i=10
                // gives 0.
                float test =  (float)(i-10) * 10;

                canvas.drawText(String.valueOf((int)test), 0, -radius * 1.4f - unit / 8 + textSize / 3, labelPaint);
                switch (i) {
                    case 0:
                        // The outer end shows the lower neighbouring note frequency and the centre
                        // shows the nearest note; setFreqResult sets both.
                        canvas.drawText(hzFormat.format(prevFreq), 0, -radius * 1.4f + unit / 2 + textSize / 3, labelPaint);
                        break;
                    case 10:
                        canvas.drawText(hzFormat.format(nearestFreq), 0, -radius * 1.4f + unit / 2 + textSize / 3, labelPaint);
                        break;
                }
            } else if(i % 5 == 0) {
                canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 4, tickPaint);
                float test =  (float)(i-10) * 10;
                canvas.drawText(String.valueOf((int)test), 0, -radius * 1.4f - unit / 8 + textSize / 3, labelPaint);
            } else {
                switch (i) {
                    case 8:
                        float test =  (float)(i-10) * 10;
                        canvas.drawText(String.valueOf((int)test), 0, -radius * 1.4f - unit / 8 + textSize / 3, labelPaint);
                        canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 6, tickPaint);
                        break;
                    case 9:
                        canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 4, highlightPaint);
                        break;
                    default:
                        // Outer Line
                        canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 6, tickPaint);
                }
            }
            if(i != baseSpacing) {
                // The gap grows toward the centre: the turn after i=0 is 1 degree and after i=9 it
                // is 9*angleStep+1, about 5.4. The ten turns total 45*angleStep+10, about 32, so
                // the 0 tick ends up vertical.
                canvas.rotate(i * angleStep + 1, 0, 0);
            }
        }
        // Mirror pass from the centre out to +100; the 0 tick is drawn a second time on the same
        // spot before the rotation starts.
        for (int i = (int)baseSpacing; i >= 0; i--) {
            if(i % 10 == 0) {
                // Outer Line
                canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 4, tickPaint);
                // Inner Line
                canvas.drawLine(0, -radius * 1.4f + unit, 0, -unit, tickPaint);

                // Negated label: i=8 gives +20 and i=0 gives +100, where the higher neighbour's
                // frequency is shown.
                float test =  (float)(i-10) * -10;
                canvas.drawText(String.valueOf((int)test), 0, -radius * 1.4f - unit / 8 + textSize / 3, labelPaint);
                switch (i) {
                    case 0:
                        canvas.drawText(hzFormat.format(nextFreq), 0, -radius * 1.4f + unit / 2 + textSize / 3, labelPaint);
                        break;
                    case 10:
                        canvas.drawText(hzFormat.format(nearestFreq), 0, -radius * 1.4f + unit / 2 + textSize / 3, labelPaint);
                        break;
                }
            } else if(i % 5 == 0) {
                canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 4, tickPaint);
                float test =  (float)(i-10) * -10;
                canvas.drawText(String.valueOf((int)test), 0, -radius * 1.4f - unit / 8 + textSize / 3, labelPaint);
            } else {
                switch (i) {
                    case 8:
                        float test =  (float)(i-10) * -10;
                        canvas.drawText(String.valueOf((int)test), 0, -radius * 1.4f - unit / 8 + textSize / 3, labelPaint);
                        canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 6, tickPaint);
                        break;
                    case 9:
                        canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 4, highlightPaint);
                        break;
                    default:
                        // Outer Line
                        canvas.drawLine(0, -radius * 1.4f, 0, -radius * 1.4f + unit / 6, tickPaint);
                }
            }
            if(i != 0) {
                // Turns of (i-1)*angleStep+1 for i=10..1 mirror the left side and leave the canvas
                // rotated +maxAngle from vertical, which drawNeedle relies on.
                canvas.rotate( (i-1) * angleStep + 1, 0, 0);
            }
        }
    }

    private void updateColors () {
        int color = Color.argb(255, 255, 255, 255);
        // Green within 10 cents, white from 15 cents on, and a blend in between.
        if (Math.abs(centsDeviation) < 10) {
            color = Color.argb(255, 0, 255, 0);
        } else if (Math.abs(centsDeviation) >= 15) {
            color = Color.argb(255, 255, 255, 255);
        } else {
            // Red and blue rise from 0 toward 255 across 10..15 cents; at 12 cents var is 102,
            // giving a pale green.
            int var = (int)((Math.abs(centsDeviation) - 10) * 51);
            color = Color.argb(255, var, 255, var);
        }
        noteNamePaint.setColor(color);
        labelPaint.setColor(color);
        centsPaint.setColor(color);
        tickPaint.setColor(color);
    }

    private void drawNeedle (Canvas canvas) {
        // cents measures closeness to the note: 100 when exactly in tune, 0 a full semitone away.
        double cents = 100 - Math.abs(centsDeviation);
        // Non-linear mapping. At cents=100 the subtracted term is 100*(0.2+99/225)/2 = 32, so
        // angle is 0; at cents=0 angle is maxAngle. At cents=50 it is 32-50*(0.2+49/225)/2, about
        // 21.6, so the needle moves faster near the note.
        float angle = maxAngle - (float)(cents * (0.2f + (cents - 1) * arcFactor) / 2);
        if (centsDeviation < 0) {
            angle *= -1;
        }
        // Clamping keeps the needle between the two scale ends, ±maxAngle.
        if (angle >= maxAngle) {
            angle = maxAngle;
        } else if (angle <= -maxAngle) {
            angle = -maxAngle;
        }
        float arcRadius = 2f * unit / 3f;
        RectF arc = new RectF(-arcRadius, -arcRadius, arcRadius, arcRadius);
        // The canvas is still rotated +maxAngle from drawScale, so a start of angle+223+32 with a
        // 30-degree sweep centres the wedge on 270+angle, the needle's own direction.
        canvas.drawArc(arc, angle + 223, 30, true, tickPaint);
        // The net rotation becomes angle; the line runs from the outer tick radius down to a third
        // of a unit above the hub.
        canvas.rotate(angle - maxAngle, 0, 0);
        canvas.drawLine(0, -radius * 1.4f, 0, -unit / 3f, needlePaint);
        // Undoing angle leaves the canvas unrotated for drawReadouts.
        canvas.rotate(0 - angle, 0, 0);
    }


    private void drawReadouts (Canvas canvas) {
        canvas.drawText(noteName, 0, -radius * 1.5f, noteNamePaint);
        // centsPaint is right-aligned, so these x values mark the right edges of the cents and
        // hertz texts.
        canvas.drawText(centsFormat.format(centsDeviation) + " cent", -unit * 2, - radius * 0.3f, centsPaint);
        canvas.drawText(hzFormat.format(frequency) + " Hz", unit * 2.9f, - radius * 0.3f, centsPaint);
    }

    protected void initPaints () {
        // Paints are created here, but text sizes and stroke widths are only set in onMeasure.
        setFocusable(true);
        Resources r = this.getResources();
        angleStep = 0.4888889f;
        arcFactor = 1 / 225f;
        noteNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        noteNamePaint.setTextAlign(Paint.Align.CENTER);
        noteNamePaint.setColor(Color.WHITE);
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.WHITE);
        centsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centsPaint.setTextAlign(Paint.Align.RIGHT);
        centsPaint.setColor(r.getColor(R.color.accent_yellow));
        centsPaint.setAntiAlias(true);
        needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        needlePaint.setColor(r.getColor(R.color.accent_yellow));
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(Color.WHITE);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(r.getColor(R.color.accent_yellow));
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(2f);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw (Canvas canvas) {
        final int horizontalMid = getMeasuredWidth() / 2;
        final int lowestPoint = getMeasuredHeight();
        // Example: a 480-pixel view gives mid 240, radius 288 and unit 57, and the outer tick ring
        // at 1.4*radius sits about 403 pixels up.
        radius = (int) (horizontalMid * 1.2f);
        unit = radius / 5;
        // Moves the origin to the bottom centre, so the whole dial is drawn at negative y.
        canvas.translate(horizontalMid, lowestPoint);
        updateColors();
        drawScale(canvas);
        drawNeedle(canvas);
        drawReadouts (canvas);
    }

    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec);
        int height = measureDimension(heightMeasureSpec);
        // The view is made square from the smaller side.
        if (width > height) {
            width = height;
        }
        // Sizes follow the width with integer division: width 480 gives note text 60, labels 13,
        // cents 20, and stroke widths of 1.
        noteNamePaint.setTextSize(width/8);
        labelPaint.setTextSize(width/35);
        centsPaint.setTextSize(width/24);
        tickPaint.setStrokeWidth(width/350);
        needlePaint.setStrokeWidth(width/250);
        highlightPaint.setStrokeWidth(width/300);
        // Read back for the label offsets used in drawScale.
        textSize = (int)labelPaint.getTextSize();

        setMeasuredDimension(width, width);
    }

    public void setFreqResult(PitchResult pitchResult) {
        // A zero frequency keeps the previous reading on screen but still triggers a redraw.
        if(pitchResult.frequency != 0) {
            frequency = smoothFrequency(pitchResult);
            // The fractional note number is rounded to pick the nearest note and its neighbours
            // one step below and above. These are shown at the -100, 0 and +100 ticks.
            double midi = PitchMath.frequencyToNote(frequency,pitch);
            noteName = PitchMath.noteName(midi);
            nearestFreq = PitchMath.noteToFrequency(Math.round(midi),pitch);
            prevFreq = PitchMath.noteToFrequency(Math.round(midi) - 1.0,pitch);
            nextFreq = PitchMath.noteToFrequency(Math.round(midi) + 1.0,pitch);
            // Scaled by 100 into the cents that drive the needle, the colours and the readout.
            centsDeviation = 100 * PitchMath.semitoneOffset(frequency,pitch);
        }
        invalidate();
    }

    public void setPitch(double pitch) {
        // Takes effect in the PitchMath calls of the next setFreqResult; no redraw is requested
        // here.
        this.pitch = pitch;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
