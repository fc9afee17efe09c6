/*
 * A custom Android view that draws one of several measuring screens, selected by mode in onDraw:
 * rulers ticked along both screen edges, a scale spaced by two touch points, a length tape that
 * scrolls to a given value, and a tilt readout with a distance estimate. Callers push state
 * through the setters, such as unit, mode, theme, scale factor, tilt, view angle, height and
 * length. onMeasure sizes all text from the width and lays the default points once. onTouchEvent
 * updates the scroll offset and the two measuring points, then invalidates. unit must be set
 * before the first draw, because the draw methods call unit.equals on it.
 */
package net.bradelor.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

import net.bradelor.R;

public class MeasureView extends View
{
	/**
	 * Chooses the draw methods in onDraw; only 0 to 4 are handled, and any other value draws
	 * nothing.
	 */
	private int mode;
	/**
	 * unit is compared against "cm"; every other value is drawn as inches, except in the angle
	 * view, which prints a distance only for "cm" or "in".
	 */
	private String unit, theme;
	private Paint gridPaint;
	private Paint redCenterPaint;
 	private Paint lengthTextPaint;
	private Paint labelPaint;
	private Paint redLabelPaint;
	private Paint sizeLabelPaint;
	private Paint bluePaint;
	private Paint fillPaint;
	private Paint redFillPaint;
	private Paint arrowPaint;
	private Paint guidePaint;
	private Paint centerTextPaint;
	private Paint backgroundPaint;

	/**
	 * Shared by the angle view and the length view, which set it to a width over 8, and by the
	 * distance scale, which sets it to the pixel gap between the points; the two rulers use a
	 * local of the same name instead.
	 */
	private int tickSpacing;
	/**
	 * Both are set only by setTheme and stay 0 until it is called; they are the end and middle
	 * stops of the tape's fade gradient.
	 */
	private int gradientEdgeColor;
	private int gradientCenterColor;

	/**
	 * Numerator of distance = height / tan(tilt) in the angle view; the result is divided by 100
	 * and shown as metres. Separate from the measured view height, which the draw methods hold in
	 * locals.
	 */
	private float height;
	/**
	 * Degrees spanning half the view height on either side of centre; the angle view uses it to
	 * scale the tilt bar.
	 */
	private float cameraViewAngle;
	private float tiltAngle;
	/**
	 * Centimetre value the length tape is centred on; cleared to 0 on each ACTION_DOWN.
	 */
	private float length;
	/**
	 * Sum of the negated vertical drag steps; the vertical ruler turns it into its starting
	 * reading, and reset(true) zeroes it.
	 */
	private float scrollOffset = 0.0f;
	private float touchDeltaY = 0.0f;
	private float lastTouchY = 0.0f;
	/**
	 * Location of the last single-finger touch; snapToNearestPoint moves a point here, and the
	 * vertical ruler's arrows run down to touchY.
	 */
	private float touchX, touchY;
	/**
	 * Vertical screen density, used by the rulers, which run along the height.
	 */
	private float pixelsPerInch;
	/**
	 * prefWidth / 100, taken in integer division before widening, so 1080 px gives 10; every text
	 * size and the tape stroke are multiples of it.
	 */
	private float textScale;
	private float baseScale;
	/**
	 * Calibration multiplier applied to the densities in every pixels-per-unit conversion; it
	 * stays 0 until setRulerScaleFactor is called.
	 */
	private float rulerScaleFactor;

	/**
	 * Row 0 holds the newest ACTION_DOWN position and row 1 the one before it; touchTimes keeps
	 * their times in the same order, for isTap.
	 */
	private float touchHistory[][] = new float[2][2];
	private long touchTimes[] = new long[2];
	private boolean tapped = false;
	private boolean touching = false;

	private String guideLine1, guideLine2, guideLine3;
	
	private final static String logTag = MeasureView.class.getSimpleName();

	public MeasureView(Context context)
	{
		super(context);
		initPaints();
	}

	public MeasureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints();
	}

	public MeasureView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initPaints();
	}

	private int resolveDimension(int measureSpecMode) 
	{
		// Fallback used only when the parent leaves the size UNSPECIFIED; otherwise the spec's
		// size is taken as given.
		int size = 200;
		if (MeasureSpec.getMode(measureSpecMode) != MeasureSpec.UNSPECIFIED) {
			size = MeasureSpec.getSize(measureSpecMode);
		}
		return size;
	}

//******************** Ruler state variables ***********************
	
	private float pointX[] = new float[2];
	/**
	 * The two measuring points, as coordinates in the view. setPoints replaces these arrays with
	 * the caller's, which may be longer than 2; only indexes 0 and 1 are drawn.
	 */
	private float pointY[] = new float[2];
	private boolean initialized = false;
	/**
	 * Set by setPendingPoint and cleared by setPoints. snapToNearestPoint never clears it, so
	 * every later draw snaps the point again to the same touch.
	 */
	private boolean pointPending = false;
	/**
	 * While false, both rulers print the two reset hint lines in the middle of the view.
	 */
	private boolean rulerCal = false;
	
	/* Snap spot closest to point of contact to point of touch */
	private void snapToNearestPoint() {
		// Distances are taken after truncating each axis difference to int, and a tie moves the
		// second point. Example: with points at y 100 and 400 on one x, a touch at y 180 gives 80
		// against 220, so the first point moves.
		if(pointPending == false) return; // no pending touch point, do nothing
		else {
			float hyp1 = (float)Math.sqrt(Math.pow((int)(pointX[0]-touchX),2) + Math.pow((int)(pointY[0]-touchY),2));
			float hyp2 = (float)Math.sqrt(Math.pow((int)(pointX[1]-touchX),2) + Math.pow((int)(pointY[1]-touchY),2));
			if(hyp1 < hyp2) { // snap first touch point to touch location
				pointX[0] = touchX;
				pointY[0] = touchY;
			}
			else {
				pointX[1] = touchX;
				pointY[1] = touchY;
			}
		}
	}
	
	/**
	 * Upward arrow with its tip at (xOffset, 0): the head is 4*waistWidth wide and 2*waistWidth
	 * tall, and the shaft is 2*waistWidth wide down to y = length. With waist 5 and offset 0, the
	 * head corners are (±10, 10) and the shaft edges sit at x ±5.
	 */
	public Path createArrowPath(float length, float xOffset, float waistWidth) {
		Path p = new Path();
		p.reset();
		p.moveTo(xOffset, 0);
		p.lineTo(xOffset + 2*waistWidth, 2*waistWidth);
		p.lineTo(xOffset + 1*waistWidth, 2*waistWidth);
		p.lineTo(xOffset + 1*waistWidth, length);
		p.lineTo(xOffset - 1*waistWidth, length);
		p.lineTo(xOffset - 1*waistWidth, 2*waistWidth);
		p.lineTo(xOffset - 2*waistWidth, 2*waistWidth);
		p.close();
		return p;
	}
	
	/**
	 * Triangle whose base lies on topOffsetY, 2*halfWidth wide, with its apex at bottomOffsetY; if
	 * bottomOffsetY is the smaller value, the triangle points up instead of down.
	 */
	public Path createDownArrowPath(float topOffsetY, float bottomOffsetY, float xOffset, float halfWidth) {
		Path p = new Path();
		p.reset();
		p.moveTo(xOffset, topOffsetY);
		p.lineTo(xOffset + halfWidth, topOffsetY);
		p.lineTo(xOffset, bottomOffsetY);
		p.lineTo(xOffset - halfWidth, topOffsetY);
		p.close();
		return p;
	}
	
	/**
	 * Double-headed arrow from topOffsetY to bottomOffsetY with heads 2*waistWidth tall; when the
	 * span is under 4*waistWidth the two heads overlap.
	 */
	public Path createCursorPath(float topOffsetY, float bottomOffsetY, float xOffset, float waistWidth) {
		Path p = new Path();
		p.reset();
		// Begin at top point; top arrow
		p.moveTo(xOffset, topOffsetY); 
		p.lineTo(xOffset + 2*waistWidth, topOffsetY + 2*waistWidth);
		p.lineTo(xOffset + 1*waistWidth, topOffsetY + 2*waistWidth);
		// Continue with right side of arrow shaft
		p.lineTo(xOffset + 1*waistWidth, bottomOffsetY - 2*waistWidth);
		// Continue with bottom arrow
		p.lineTo(xOffset + 2*waistWidth, bottomOffsetY - 2*waistWidth);
		p.lineTo(xOffset, bottomOffsetY); // bottom-most point, bottom arrow
		// Mirror actions to draw left side
		p.lineTo(xOffset - 2*waistWidth, bottomOffsetY - 2*waistWidth);
		p.lineTo(xOffset - 1*waistWidth, bottomOffsetY - 2*waistWidth);
		// Continue with left side of arrow shaft
		p.lineTo(xOffset - 1*waistWidth, topOffsetY + 2*waistWidth);
		p.lineTo(xOffset - 2*waistWidth, topOffsetY + 2*waistWidth);
		p.close();

		return p;
	}
	
	/**
	 * Right-pointing block arrow centred vertically on offsetY: the shaft runs from x = -3*scale
	 * to scale and is 2*scale tall, and the head runs from scale to 3*scale and is 4*scale tall.
	 */
	public Path createTrianglePath(int scale, int offsetY) {
		Path p = new Path();
		
		p.moveTo(-3*scale, scale + offsetY);
		p.lineTo(-3*scale, -1*scale + offsetY);
		p.lineTo(1*scale, -1*scale + offsetY);
		p.lineTo(1*scale, -2*scale + offsetY);
		p.lineTo(scale*3, offsetY);
		p.lineTo(scale*1, scale*2 + offsetY);
		p.lineTo(scale, scale + offsetY);
		
		p.close();
		return p;
	}
	
	/**
	 * Called by every constructor. Colours start white, and setTheme later recolours the
	 * background, grid, centre text and label paints. Text sizes, apart from sizeLabelPaint's, are
	 * left for onMeasure, which also replaces that one.
	 */
	protected void initPaints() {
		this.setFocusable(true);
		Resources r = this.getResources();
		// The screen's pixels per inch: the rulers run along its height, the length tape along its
		// width.
		pixelsPerInch = r.getDisplayMetrics().ydpi;
		baseScale = r.getDisplayMetrics().xdpi;
		
		guideLine1 = r.getString(R.string.measure_sweep_guide_string_1); 
		guideLine2 = r.getString(R.string.measure_sweep_guide_string_2); 
		guideLine3 = r.getString(R.string.measure_sweep_guide_string_3); 

		backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backgroundPaint.setColor(r.getColor(R.color.white));
		backgroundPaint.setStrokeWidth(1);
		backgroundPaint.setStyle(Style.FILL_AND_STROKE);

		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setColor(r.getColor(R.color.white));
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Style.STROKE);

		centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerTextPaint.setColor(r.getColor(R.color.white));
		centerTextPaint.setTextAlign(Align.CENTER);
		centerTextPaint.setStrokeWidth(0f);
		centerTextPaint.setStyle(Style.FILL);

		redLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		redLabelPaint.setColor(r.getColor(R.color.red));
		redLabelPaint.setTextAlign(Align.RIGHT);
		redLabelPaint.setStrokeWidth(2);
		redLabelPaint.setStyle(Style.FILL_AND_STROKE);

		lengthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lengthTextPaint.setColor(r.getColor(R.color.white));
		lengthTextPaint.setTextAlign(Align.CENTER);
		lengthTextPaint.setStrokeWidth(2);
		lengthTextPaint.setStyle(Style.FILL_AND_STROKE);

		sizeLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sizeLabelPaint.setColor(r.getColor(R.color.red));
		sizeLabelPaint.setTextAlign(Align.RIGHT);
		sizeLabelPaint.setTextSize(60);
		sizeLabelPaint.setStrokeWidth(2);
		sizeLabelPaint.setStyle(Style.FILL_AND_STROKE);
		
		redCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		redCenterPaint.setColor(r.getColor(R.color.red));
		redCenterPaint.setTextAlign(Align.CENTER);
		redCenterPaint.setStrokeWidth(1.5f);
		redCenterPaint.setStyle(Style.FILL_AND_STROKE);
		
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(r.getColor(R.color.white));
		labelPaint.setStrokeWidth(1);
		labelPaint.setStyle(Style.FILL_AND_STROKE);
		
		arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arrowPaint.setColor(r.getColor(R.color.arrow_color_red));
		arrowPaint.setStyle(Style.FILL_AND_STROKE);
		
		bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bluePaint.setColor(r.getColor(R.color.android_blue));
		bluePaint.setTextAlign(Align.CENTER);
		bluePaint.setStyle(Style.FILL_AND_STROKE);
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(r.getColor(R.color.red));
		fillPaint.setStyle(Style.FILL_AND_STROKE);

		redFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		redFillPaint.setColor(r.getColor(R.color.red_sub));
		redFillPaint.setStyle(Style.FILL);

		guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		guidePaint.setColor(r.getColor(R.color.red));
		guidePaint.setStrokeWidth(1.5f);
		guidePaint.setStyle(Style.FILL_AND_STROKE);
    }
	
	/**
	 * The point is not placed here; the next snapToNearestPoint moves the nearer measuring point
	 * to it.
	 */
	public void setPendingPoint(float nX, float nY) {
		touchX = nX;
		touchY = nY;
		pointPending = true;
	}
	
	public void drawAngleView(Canvas canvas) {
		int midX = getMeasuredWidth()/2;
		int midY = getMeasuredHeight()/2;
		tickSpacing = getMeasuredWidth()/8;
		
		// Moves the origin to the view centre, so the bar grows from the centre and negative y is
		// up.
		canvas.translate(midX, midY);

		canvas.drawLine(-3*tickSpacing, 0, 3*tickSpacing, 0, gridPaint);
		canvas.drawLine(0, 5*tickSpacing, 0, -5*tickSpacing, gridPaint);

		// A tilt of half the view angle reaches the top edge. Example: midY 600, view angle 60 and
		// tilt 15 give a bar of 15 * 600 / 30 = 300 px upward.
		RectF bar = new RectF(-tickSpacing/4, -tiltAngle * (midY/(cameraViewAngle/2)), tickSpacing/4, 0);

		canvas.drawRect(bar, arrowPaint);

		canvas.drawText(Math.round(10*tiltAngle)/10.0 + "˚", 3.5f * tickSpacing, 5*tickSpacing, redLabelPaint);
		// At tilt 0 the tangent is 0, and the result exceeds the 50000 threshold below, so "∞" is
		// shown. Example: height 150 and tilt 10 give 150 / 0.1763 ≈ 851, shown as 8.5 m or
		// (int)(8.51 * 3.2808) = 27 ft.
		double distance = height/Math.tan(Math.toRadians(tiltAngle));
		int feet1 = (int) ((distance/100)*3.2808);

		if(unit.equals("cm")) {
			if(Math.abs(distance) > 50000) canvas.drawText("∞ m", 3.5f * tickSpacing, 4*tickSpacing, sizeLabelPaint);
			else {
				// Divides by 100 with one decimal: 1234 becomes round(123.4) / 10.0, which is 12.3
				// m.
				String dM = Math.round(distance/10)/10.0 + " m";
				canvas.drawText(dM, 3.5f * tickSpacing, 4*tickSpacing, sizeLabelPaint);
			}
		}
		if(unit.equals("in")) {
			if(Math.abs(distance) > 50000) canvas.drawText("∞ ft", 3.5f * tickSpacing, 4*tickSpacing, sizeLabelPaint);
			else {
				canvas.drawText(feet1 + " ft", 3.5f * tickSpacing, 4*tickSpacing, sizeLabelPaint);
			}
		}
	}
	
	/**
	 * Acts only when passed true. It zeroes the scroll and both points, then re-arms a pending
	 * touch at the origin, so the next snap moves a point to (0, 0).
	 */
	public void reset(boolean tapped) {
		if(tapped == true) {
			scrollOffset = 0;
			float x, y;
			x = 0;
			y = 0;
			setPoints(new float[] {x,x}, new float[] {y,y});
			setPendingPoint(0, 0);
		}
	}
	
	public void setPoints(float px[], float py[]) {
		pointX = px;
		pointY = py;
		// Cleared so that a stale single-finger touch does not move one of the points just set.
		pointPending = false;
	}
	
	/**
	 * Called on ACTION_DOWN only, so it compares two successive downs: they count as a tap when
	 * both lie within 50 px on each axis and under 300 ms apart. The first call compares against
	 * the zeroed history, whose time difference is huge, so it returns false.
	 */
	public boolean isTap(float curX, float curY, long curTime) {
		touchHistory[1][0] = touchHistory[0][0];
		touchHistory[1][1] = touchHistory[0][1];
		touchHistory[0][0] = curX;
		touchHistory[0][1] = curY;
		
		touchTimes[1] = touchTimes[0];
		touchTimes[0] = curTime;
		if((Math.abs(touchHistory[0][0] - touchHistory[1][0]) < 50) &&
				(Math.abs(touchHistory[0][1] - touchHistory[1][1]) < 50) &&
				(touchTimes[0] - touchTimes[1] < 300)) return true;
		else return false;
	}
	
	public void drawDistanceScale(Canvas canvas) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		
		snapToNearestPoint();
		
		// The gap between the two points becomes one scale unit, counted outward from the upper
		// point.
		tickSpacing = (int) Math.abs(pointY[1] - pointY[0]);
		int startY = (int) Math.min(pointY[0], pointY[1]);
		int topTickCount = 1;
		int bottomTickCount = 1;
		if(tickSpacing != 0) {
			// Reduces to startY / tickSpacing + 1. Example: points at y 300 and 500 on a 1200 px
			// view give spacing 200, top count 2 and bottom count 6, so ticks land at y -100 to
			// 1300, labelled -2 to 5.
			topTickCount = (height - (height - startY))/tickSpacing + 1;
			bottomTickCount = height / tickSpacing;
		}
		
		for(int i = 0; i < 2; i++) { // draw touch points
			canvas.drawCircle(pointX[i], pointY[i], 5, guidePaint);
			canvas.drawLine(0, pointY[i], width, pointY[i], guidePaint);
			canvas.drawLine(pointX[i], 0, pointX[i], height, guidePaint);
		}
		canvas.drawLine((pointX[0] + pointX[1])/2, 0, (pointX[0] + pointX[1])/2, height, guidePaint);
		
		for(int i = 0; i <= bottomTickCount + 1; i++) {
			// Finer marks appear only when the spacing can hold them: unit ticks from 3 px, with
			// labels only when the spacing is at least the text size; half ticks from 5 px;
			// quarter ticks from 30 to 99 px; and tenths from 100 px, skipping 0 and 5, which the
			// other ticks already mark.
			if(tickSpacing >= 3) {
				canvas.drawLine((pointX[0] + pointX[1])/2 - 10, startY + (i-topTickCount)*tickSpacing, (pointX[0] + pointX[1])/2 + 10, startY + (i-topTickCount)*tickSpacing, guidePaint);
				if(tickSpacing >= guidePaint.getTextSize()) canvas.drawText(String.valueOf(i-topTickCount), (pointX[0] + pointX[1])/2 + 5, startY + (i-topTickCount)*tickSpacing - 2, guidePaint);
			}
			if(tickSpacing >= 5) {
				canvas.drawLine((pointX[0] + pointX[1])/2 - 7, startY + (i-topTickCount)*tickSpacing + tickSpacing/2, (pointX[0] + pointX[1])/2 + 7, startY + (i-topTickCount)*tickSpacing + tickSpacing/2, guidePaint);
			}
			if(tickSpacing >= 30 && tickSpacing < 100) {
				canvas.drawLine((pointX[0] + pointX[1])/2 - 3, startY + (i-topTickCount)*tickSpacing + tickSpacing/4, (pointX[0] + pointX[1])/2 + 4, startY + (i-topTickCount)*tickSpacing + tickSpacing/4, guidePaint);
				canvas.drawLine((pointX[0] + pointX[1])/2 - 3, startY + (i-topTickCount)*tickSpacing + (3*tickSpacing/4), (pointX[0] + pointX[1])/2 + 4, startY + (i-topTickCount)*tickSpacing + 3*tickSpacing/4, guidePaint);
			}
			if(tickSpacing >= 100) {
				for(int j = 0; j < 10; j++) {
					if(j != 0 && j != 5) canvas.drawLine((pointX[0] + pointX[1])/2 - 4, startY + (i-topTickCount)*tickSpacing + (j*tickSpacing/10), (pointX[0] + pointX[1])/2 + 4, startY + (i-topTickCount)*tickSpacing + (j*tickSpacing/10), guidePaint);
				}
			}
		}
	}
	
	public void drawVerticalRuler(Canvas canvas) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		canvas.drawRect(0, 0, width, height, backgroundPaint);
		
		int topTickCount = 1;
		float tickSpacing = 0.0f;
		// Tick lengths are based on one unscaled physical centimetre in both units, while tick
		// spacing follows the unit and the scale factor.
		float pxPerCm = (float) (pixelsPerInch/2.54);
		
		if(unit.equals("cm")) {
			tickSpacing = (float)(rulerScaleFactor*pixelsPerInch/2.54);
			topTickCount = (int) (1 + (height)/((rulerScaleFactor*pixelsPerInch/2.54)));
		}
		else {
			tickSpacing = rulerScaleFactor*pixelsPerInch;
			topTickCount = (int) (1 + (float)(height)/(rulerScaleFactor*pixelsPerInch));
		}
		
		// The red reading line is drawn at the new y = 0, one unit below the top, so ticks start
		// at i - 2 to cover the part above it.
		canvas.translate(0, tickSpacing); // Shift downward by one unit (in pixels)
		
		float pxOffset = 0;
		float startInches = 0;
		
		if(unit.equals("cm")) {
			// Scroll distance in units, rounded to 2 decimals. Its fractional part shifts the
			// ticks. Example: 100 px per cm and scroll 250 give 2.5, an offset of 50, and ticks
			// labelled 2 at y -50 and 3 at y 50, so the line at 0 reads 2.5.
			startInches = Math.round(100*(scrollOffset/(rulerScaleFactor*pixelsPerInch/2.54)))/100f;
		}
		else {
			startInches = Math.round(100*(scrollOffset/(rulerScaleFactor*pixelsPerInch)))/100f;
		}
		pxOffset = tickSpacing*(startInches % 1);
		
		for(int i = 0; i <= topTickCount + 1; i++) {
			for(int j = 0; j < 10; j++) {
				switch(j) {
				case 0:
					canvas.drawLine(0, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, pxPerCm, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, gridPaint);
					canvas.drawLine(width - pxPerCm, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, width, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, gridPaint);

					canvas.drawText(String.valueOf(((int) startInches) + i-2), pxPerCm, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset + centerTextPaint.getTextSize(), centerTextPaint);
					canvas.drawText(String.valueOf(((int) startInches) + i-2), width - pxPerCm, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset + centerTextPaint.getTextSize(), centerTextPaint);
					break;
				case 5:
					canvas.drawLine(0, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, pxPerCm/2, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, gridPaint);
					canvas.drawLine(width - pxPerCm/2, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, width, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, gridPaint);
					break;
				default:
					if(j != 0 && j != 5) {
						canvas.drawLine(0, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, pxPerCm/4, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, gridPaint);
						canvas.drawLine(width - pxPerCm/4, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, width, (i-2)*tickSpacing + (j*tickSpacing/10) - pxOffset, gridPaint);
					}
					break;
				}
			}
		}

		Resources r = this.getResources();
		
		canvas.translate(width/2, 0);
		canvas.drawLine(-width/2, 0, width/2, 0, redCenterPaint);
		canvas.drawText(startInches + " " + unit, 0, redCenterPaint.getTextSize(), redCenterPaint);
		// The shaft length is touchY less the one-unit shift applied above, so the arrows run from
		// the red line down to the touch. The waist width is a tenth of a scaled centimetre.
		Path leftArrow = createArrowPath(touchY - tickSpacing, -width/2f + pxPerCm/4f, pixelsPerInch*rulerScaleFactor/2.54f/10f);
		Path rightArrow = createArrowPath(touchY - tickSpacing, width/2f - pxPerCm/4f, pixelsPerInch*rulerScaleFactor/2.54f/10f);
		if(touchY - tickSpacing > pxPerCm/4f) {
			canvas.drawPath(leftArrow, arrowPaint);
			canvas.drawPath(rightArrow, arrowPaint);
		}
		// The hint text is enlarged only for these two lines, then set back to the size onMeasure
		// gives.
		centerTextPaint.setTextSize(7f*textScale);
		if(!rulerCal) {
			canvas.drawText(r.getString(R.string.measure_reset_string_1), 0, height/2, centerTextPaint);
			canvas.drawText(r.getString(R.string.measure_reset_string_2), 0, height/2+1.5f*centerTextPaint.getTextSize(), centerTextPaint);
		}
		centerTextPaint.setTextSize(4*textScale);
	}
	
	public void drawHorizontalRuler(Canvas canvas) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		
		canvas.drawRect(0, 0, width, height, backgroundPaint);
		
		int topTickCount = 1;
		float tickSpacing = 0;
		float pxPerCm = (float) (pixelsPerInch/2.54);
				
		snapToNearestPoint();
		
		// Every drawn point, line and tick sits 3 px below the touch coordinates stored in pointY.
		int topOffset = 3; // hack: offset in y direction
		canvas.translate(0, topOffset); // Shift downward slightly
		
		if(unit.equals("cm")) {
			tickSpacing = (float)(rulerScaleFactor*pixelsPerInch/2.54);
			topTickCount = (int) (1 + (height)/((rulerScaleFactor*pixelsPerInch/2.54)));
		}
		else {
			tickSpacing = rulerScaleFactor*pixelsPerInch;
			topTickCount = (int) (1 + (float)(height)/(rulerScaleFactor*pixelsPerInch));
		}

		// Draw ruler ticks
		for(int i = 0; i <= topTickCount; i++) {
			for(int j = 0; j < 10; j++) {
				switch(j) {
				case 0:
					canvas.drawLine(0, i*tickSpacing + (j*tickSpacing/10), pxPerCm, (j*tickSpacing/10) + i*tickSpacing, gridPaint);
					canvas.drawLine(width - pxPerCm, (j*tickSpacing/10) + i*tickSpacing, width, (j*tickSpacing/10) + i*tickSpacing, gridPaint);

					canvas.drawText(String.valueOf(i), pxPerCm, i*tickSpacing + (j*tickSpacing/10) + centerTextPaint.getTextSize(), centerTextPaint);
					canvas.drawText(String.valueOf(i), width - pxPerCm, i*tickSpacing + (j*tickSpacing/10) + centerTextPaint.getTextSize(), centerTextPaint);
					break;
				case 5:
					canvas.drawLine(0, (j*tickSpacing/10) + i*tickSpacing, pxPerCm/2, (j*tickSpacing/10) + i*tickSpacing, gridPaint);
					canvas.drawLine(width - pxPerCm/2, (j*tickSpacing/10) + i*tickSpacing, width, (j*tickSpacing/10) + i*tickSpacing, gridPaint);
					break;
				default:
					if(j != 0 && j != 5) {
						canvas.drawLine(0, (j*tickSpacing/10) + i*tickSpacing, pxPerCm/4, (j*tickSpacing/10) + i*tickSpacing, gridPaint);
						canvas.drawLine(width - pxPerCm/4, (j*tickSpacing/10) + i*tickSpacing, width, (j*tickSpacing/10) + i*tickSpacing, gridPaint);
					}
					break;
				}
			}
		}
		
		canvas.translate(width/2, 0);
		centerTextPaint.setTextSize(7f*textScale);
		
		Resources r = this.getResources();

		if(!rulerCal) {
			canvas.drawText(r.getString(R.string.measure_reset_string_1), 0, height/2, centerTextPaint);
			canvas.drawText(r.getString(R.string.measure_reset_string_2), 0, height/2+1.5f*centerTextPaint.getTextSize(), centerTextPaint);
		}

		centerTextPaint.setTextSize(4f*textScale);
		
		// Draw measuring points
		
		float pixelsBetweenPoints = Math.abs(pointY[1] - pointY[0]);
		float textLabel = 0;
		if(unit.equals("cm")) {
			// Pixel gap over pixels per unit, to 2 decimals. Example: in inches, with ydpi 320 and
			// scale 1, a gap of 480 px reads 1.5.
			textLabel = Math.round(100*(pixelsBetweenPoints/(rulerScaleFactor*pixelsPerInch/2.54)))/100f;
		}
		else {
			textLabel = Math.round(100*(pixelsBetweenPoints/(rulerScaleFactor*pixelsPerInch)))/100f;
		}
		
		canvas.drawLine(-width/2, pointY[0], width/2, pointY[0], redCenterPaint);
		canvas.drawLine(-width/2, pointY[1], width/2, pointY[1], redCenterPaint);
		float tipWidth = pixelsPerInch*rulerScaleFactor/2.54f/10f;
		Path topLeftArrow = createCursorPath(Math.min(pointY[0], pointY[1]), Math.max(pointY[0], pointY[1]), -width/2f + pxPerCm/4f, tipWidth);
		Path topRightArrow = createCursorPath(Math.min(pointY[0], pointY[1]), Math.max(pointY[0], pointY[1]), width/2f - pxPerCm/4f, tipWidth);
		
		// The double arrows are drawn only for gaps wider than half a centimetre, so that their
		// heads have room.
		if(Math.abs(pointY[0] - pointY[1]) > pxPerCm/2f) {
			canvas.drawPath(topLeftArrow, arrowPaint);
			canvas.drawPath(topRightArrow, arrowPaint);
		}
		float maxY = Math.max(pointY[0], pointY[1]);
		// The label goes below the lower point when 1.5 text heights remain under it; otherwise it
		// sits just above that point.
		if(height - maxY > 1.5f*redCenterPaint.getTextSize()) canvas.drawText(textLabel + " " + unit, 0, maxY+redCenterPaint.getTextSize(), redCenterPaint);
		else canvas.drawText(textLabel + " " + unit, 0, maxY - 0.35f*redCenterPaint.getTextSize(), redCenterPaint);
	}

	public void drawLengthView(Canvas canvas) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		int midX = width/2;
		int midY = height/2;
		tickSpacing = getMeasuredWidth()/8;
		int topTickCount = 10;
		float unitSpacing = 0;
		
		if(unit.equals("cm")) {
			// Pixels per unit along the tape use the horizontal density, since the tape runs
			// across the width.
			unitSpacing = (float)(baseScale*rulerScaleFactor/2.54);
			topTickCount = (int) (1 + (midX*2)/((baseScale*rulerScaleFactor/2.54)));
		}
		else {
			unitSpacing = baseScale*rulerScaleFactor;
			topTickCount = (int) (1 + (float)(midX*2)/(baseScale*rulerScaleFactor));
		}
		
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
		
		canvas.translate(midX, midY);

		canvas.drawPath(createTrianglePath(tickSpacing, (int) lengthTextPaint.getTextSize()/3), fillPaint);
		
		float lengthInInches = 0;
		if(unit.equals("cm")) {
			lengthInInches = length;
			canvas.drawText(Math.round(lengthInInches) + " " + unit, 0, lengthTextPaint.getTextSize()/1.5f, lengthTextPaint);
		}
		else {
			// Inch readings are shown to one decimal; the cm reading is rounded to a whole number.
			lengthInInches = Math.round(10*(length/2.54f))/10f;
			canvas.drawText(lengthInInches + " " + unit, 0, lengthTextPaint.getTextSize()/1.5f, lengthTextPaint);
		}
		canvas.drawText(guideLine1, -3*tickSpacing, 3.5f*tickSpacing, labelPaint);
		canvas.drawText(guideLine2, -3*tickSpacing, 3.5f*tickSpacing + labelPaint.getTextSize()*1.5f, labelPaint);
		canvas.drawText(guideLine3, -3*tickSpacing, 3.5f*tickSpacing + labelPaint.getTextSize()*3f, labelPaint);
		// Tape measure
		canvas.translate(0, -3.7f*tickSpacing);
		bluePaint.setStrokeWidth(textScale);
		canvas.drawLine(-4*tickSpacing, -1.5f*tickSpacing, 4*tickSpacing, -1.5f*tickSpacing, bluePaint);
		canvas.drawLine(-4*tickSpacing, 1.5f*tickSpacing, 4*tickSpacing, 1.5f*tickSpacing, bluePaint);
		bluePaint.setStrokeWidth(0);
		
		Path topLeftArrow = createDownArrowPath(-1.5f*tickSpacing, -1.5f*tickSpacing + 5*textScale, 0, 4*textScale);
		Path topRightArrow = createDownArrowPath(1.5f*tickSpacing, 1.5f*tickSpacing - 5*textScale, 0, 4*textScale);
		canvas.drawPath(topLeftArrow, bluePaint);
		canvas.drawPath(topRightArrow, bluePaint);
		float pxOffset = 0;
		float startInches = 0;
		
		if(unit.equals("cm")) {
			startInches = lengthInInches;
		}
		else {
			// Tick offset uses 2 decimals, so x = 0 lands on the exact value. Example: cm, 100 px
			// per cm, width 800, so 9 ticks with a half of 4, and length 12.3: ticks labelled 12
			// at -30 and 13 at 70.
			startInches = Math.round(100*(length/2.54f))/100f;
		}
		pxOffset = unitSpacing*(startInches % 1);
		
		for(int i = 0; i <= topTickCount; i++) {
			for(int j = 0; j < 10; j ++) {
				switch(j) {
				case 0:
					float pxPerInch1 = unitSpacing/10f;
					// The integer half count topTickCount/2 centres the run of ticks, and pxOffset
					// slides them so that x = 0 matches the length.
					float thisInch1 = i*unitSpacing + j*pxPerInch1 - pxOffset - topTickCount/2*unitSpacing;
					canvas.drawLine(thisInch1, 0.4f*tickSpacing, thisInch1, 1.2f*tickSpacing, bluePaint);
					canvas.drawLine(thisInch1, -0.4f*tickSpacing, thisInch1, -1.2f*tickSpacing, bluePaint);
					canvas.drawText(String.valueOf(i-topTickCount/2 + (int)(lengthInInches)/1), thisInch1, bluePaint.getTextSize()/3f, bluePaint);
					break;
				case 5:
					float pxPerInch3 = unitSpacing/10f;
					float thisInch3 = i*unitSpacing + j*pxPerInch3 - pxOffset - topTickCount/2*unitSpacing;
					canvas.drawLine(thisInch3, 0.75f*tickSpacing, thisInch3, 1.2f*tickSpacing, bluePaint);
					canvas.drawLine(thisInch3, -0.75f*tickSpacing, thisInch3, -1.2f*tickSpacing, bluePaint);
					break;
				default:
					float pxPerInch2 = unitSpacing/10f;
					float thisInch2 = i*unitSpacing + j*pxPerInch2 - pxOffset - topTickCount/2*unitSpacing;
					canvas.drawLine(thisInch2, 0.95f*tickSpacing, thisInch2, 1.2f*tickSpacing, bluePaint);
					canvas.drawLine(thisInch2, -0.95f*tickSpacing, thisInch2, -1.2f*tickSpacing, bluePaint);
					break;
				}
			}
		}
		int edge = gradientEdgeColor;
		int center = gradientCenterColor;
		// Spreads the edge, centre, centre, edge colours evenly across the tape and paints them
		// over the ticks, fading the ends. Both centre values from setTheme have a zero alpha
		// byte, so the middle stays clear.
		LinearGradient grad = new LinearGradient(-4*tickSpacing, -1.5f*tickSpacing, 4*tickSpacing, -1.5f*tickSpacing,
                new int[] { edge, center, center, edge }, null, Shader.TileMode.MIRROR);
		final Paint gradPaint = new Paint();
		gradPaint.setShader(grad);
		canvas.drawRect(new RectF(-4*tickSpacing, -1.5f*tickSpacing + textScale, 4*tickSpacing, 1.5f*tickSpacing - textScale), gradPaint);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Each case calls its draw methods in sequence. The methods translate the canvas without
		// restoring it, so each later one starts from the origin the one before it left.
		switch(mode) {
		case 0: // Horizontal ruler
			drawHorizontalRuler(canvas);
			drawVerticalRuler(canvas);
			drawDistanceScale(canvas);
			drawLengthView(canvas);
			drawAngleView(canvas);
			break;
		case 1: // Vertical ruler
			drawVerticalRuler(canvas);
			drawDistanceScale(canvas);
			drawLengthView(canvas);
			drawAngleView(canvas);
			break;
		case 2: // Distance scale
			drawDistanceScale(canvas);
			drawLengthView(canvas);
			drawAngleView(canvas);
			break;
		case 3: // Length view
			drawLengthView(canvas);
			drawAngleView(canvas);
			break;
		case 4: // Tilt angle view
			drawAngleView(canvas);
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The next two lines define the desired dimensions
		int prefWidth = resolveDimension(widthMeasureSpec);
		int prefHeight = resolveDimension(heightMeasureSpec);

		// Decide which values should be used for the width and height
		int width = Math.min(prefWidth, prefHeight);
		int height = Math.max(prefWidth, prefHeight);
		textScale = prefWidth/100;
		redCenterPaint.setTextSize(8*textScale);
		centerTextPaint.setTextSize(4*textScale);
		guidePaint.setTextSize(3*textScale);
		lengthTextPaint.setTextSize(15*textScale);
		labelPaint.setTextSize(6*textScale);
		redLabelPaint.setTextSize(6*textScale);
		sizeLabelPaint.setTextSize(10*textScale);
		bluePaint.setTextSize(8*textScale);

		setMeasuredDimension(width, height);
		
		// Runs once, at the first measure: modes other than 0 get points at one and two thirds of
		// each side, and mode 0 gets both points at the origin. setMode must come before the first
		// measure for this choice to apply.
		if(initialized==false&&mode!=0) { // Lay default points if none are defined
			pointX[0] = getMeasuredWidth()/3;
			pointX[1] = 2*getMeasuredWidth()/3;
			pointY[0] = getMeasuredHeight()/3;
			pointY[1] = 2*getMeasuredHeight()/3;
			initialized = true;
		}
		else if(initialized==false) {
			pointX[0] = 0;
			pointX[1] = 0;
			pointY[0] = 0;
			pointY[1] = 0;
			initialized = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float x, y;
		x = event.getX();
		y = event.getY();
		int finCount = event.getPointerCount();
		// Every pointer's position is kept; with more than one finger the first two become the
		// measuring points directly.
		float[] px = new float[finCount]; 
		float[] py = new float[finCount]; 
		for(int i = 0; i < finCount; i++) {
			px[i] = event.getX(i);
			py[i] = event.getY(i);
		}
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		    lastTouchY = y;
			touching = true;
			length = 0;
			// Wall-clock time from the Calendar feeds isTap; only the difference between two downs
			// matters.
			Calendar cal = Calendar.getInstance();
			tapped = isTap(x, y, cal.getTimeInMillis());
			break;
		case MotionEvent.ACTION_MOVE: 
			touchDeltaY = y - lastTouchY;
			lastTouchY = y;
	           break;
		case MotionEvent.ACTION_UP:
		    // Zeroed so that the shared subtraction below does not repeat the last drag step on
		    // this event or on the next ACTION_DOWN.
		    touchDeltaY = 0;
			touching = false;
			break;
		}
        // Dragging down lowers the offset, so the vertical ruler's reading falls.
        this.scrollOffset -= touchDeltaY;//The moving offset in Y-axis
        if(finCount > 1) setPoints(px, py); // pass touch point coordinates, array for 1 or more touch points
        else { setPendingPoint(x, y);
		}
        // A double tap clears the scroll and the points when the finger lifts, not when it comes
        // down.
        if(tapped == true && event.getAction() == MotionEvent.ACTION_UP) {
			reset(tapped);
			tapped = false;
		}
        invalidate(); //Force the view to redraw
        // Consumes every event so that later moves and the final up keep arriving.
        return true;
	}

	public void setCameraViewAngle(float viewAngle) {
		// Degrees; the angle view divides by half of it, so it must be set and nonzero before that
		// view draws.
		cameraViewAngle = viewAngle;
	}

	/**
	 * The device's tilt in degrees, which the angle view measures from.
	 */
	public void setTiltAngle(float angle) {
		tiltAngle = angle;
	}
	
	public void setHeight(float h)
	{
		height = h;
	}

	public void setIsRulerCal(boolean b) {
		rulerCal = b;
	}
	
	public void setLength(float l)
	{
		length = l;
	}
	
	public void setMode(int m)
	{
		// Takes effect on the next draw; the default point layout depends on it only at the first
		// measure.
		mode = m;
	}

	public void setRulerScaleFactor(float sF)
	{
		rulerScaleFactor = sF;
	}
	
	public void setTheme(String th)
	{
		// "dark" selects the black background; any other value selects the light theme. Only the
		// background, grid, centre text, label and gradient colours change, and no redraw is
		// requested.
		theme = th;
		Resources r = this.getResources();
		Log.d(logTag, "mTheme = " + theme);
		if(theme.equals("dark")) {
			backgroundPaint.setColor(r.getColor(R.color.black));
			gridPaint.setColor(r.getColor(R.color.white));
			centerTextPaint.setColor(r.getColor(R.color.white));
			labelPaint.setColor(r.getColor(R.color.white));
			gradientEdgeColor = r.getColor(R.color.black);
			gradientCenterColor = 0x0;
		}
		else {
			backgroundPaint.setColor(r.getColor(R.color.white));
			gridPaint.setColor(r.getColor(R.color.black));
			centerTextPaint.setColor(r.getColor(R.color.black));
			labelPaint.setColor(r.getColor(R.color.black));
			gradientEdgeColor = r.getColor(R.color.white);
			gradientCenterColor = 0xFFFFFF;
		}
	}
	
	public void setUnit(String u){
		// Only "cm" and "in" are distinguished; see the unit field.
		unit = u;
	}
}
