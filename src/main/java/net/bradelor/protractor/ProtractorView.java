/*
 * Draws a half-circle protractor hanging below y = topMargin. In line mode it shows two draggable
 * reference lines and prints the angle between them in the middle; in sensor mode it shows an
 * arrow turned by accelerometer tilt. The constructor reads preferences and the display size once
 * and derives every radius, tick length, text size, button rectangle and arc bound from them, and
 * nothing here changes those values afterwards. onTouchEvent sends each press through touchTarget,
 * which ranks buttons before lines, and drag flags set there let later move events rewrite
 * leftAngle or rightAngle. SensorAngleListener writes sensorRotation and verticalityAngle into
 * package-visible fields, and each change ends in invalidate, which reruns onDraw.
 */
package net.bradelor.protractor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import java.text.NumberFormat;

import net.bradelor.R;

/**
 * Screen angles here run from the leftward horizontal (0) through straight down (90) to the
 * rightward horizontal (180), matching both the rotate(90 - angle) drawing and the acos in
 * onTouchEvent.
 */
public class ProtractorView extends View{

	// View Components
	private Context context;

	/** Width and height of screen/window in pixels */
	private int viewWidth = 0, viewHeight = 0;
	
	/**
	 * Side length in pixels of the square mode and flash buttons; the lock rectangle and menu
	 * image use five sixths of it.
	 */
	private int buttonHeight = 0, buttonWidth = 0;
	
	/** Size of outer circle arc in pixels */
	private int dialRadius = 0;
	
	/** Size of inner circle arc in pixels */
	private int innerRadius = 0;
	
	/** Size of hub circle arc in pixels */
	private int hubRadius = 0;
	
	/** Space on top of view above the protractor center */
	private int topMargin = 0;
	
	private int unusedSpacing = 0;
	
	/** Variable font sizes based on screen size */
	private float textSizeSmall = 0, textSizeMedium = 0, textSizeLarge = 0, textSizeHuge = 0;
	
	/** Angle measure of left and right reference lines */
	private float leftAngle = 0, rightAngle = 120;
	
	/**
	 * Set on ACTION_DOWN from touchTarget, swapped when the lines cross in ACTION_MOVE and cleared
	 * on ACTION_UP; move handling checks the left flag first.
	 */
	private boolean draggingLeft = false;
	private boolean draggingRight = false;
	
	// User Preferences
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * The six preference values are replaced from SharedPreferences in the constructor and in
	 * reloadPreferences; the three color ints change only when applyColors matches a known name.
	 */
	private String textColorPref = "White";
	private String lineColorPref = "Red";
	private String themePref = "White";
	private int textColor = Color.BLACK;
	private int lineColor = Color.parseColor("#ff0000");
	private int backgroundColor = 0xffdbeeff;
	private String angleUnit = "deg";
	private int decimalPlaces = 2;
	private int lineWidth = 2;
	
	// Other Settings
	boolean locked = false;

	// Sensor Mode Variables
	private boolean sensorMode = false;
	/**
	 * Package-visible so SensorAngleListener can write them directly; onDraw reads only
	 * sensorRotation and verticalityAngle.
	 */
	float[] sensorValues;
	float verticalityAngle = 0;
	float sensorRotation = 0;
	float sensorX = 0;
	float sensorY = 0;
	float sensorZ = 0;
	private float spareValue1 = 0;
	private float spareValue2 = 0;
	private float spareValue3 = 0;
	private float spareValue4 = 0;
	private float spareValue5 = 0;
	/**
	 * Registered for the accelerometer only while sensorMode is true; setSensorMode adds and
	 * removes this same instance.
	 */
	private SensorEventListener sensorListener = new SensorAngleListener(this);
	
	// Drawing View Components
	private int centerX, centerY;
	/**
	 * Scratch widths recomputed on every onDraw to center tick labels.
	 */
	float ninetyLabelWidth, degreeLabelWidth;
	/**
	 * All derived from dialRadius in the constructor, so they scale with the dial; e.g. dialRadius
	 * 400 gives ticks of 28, 42, 56 and 14 pixels and a 22-pixel label gap.
	 */
	int shortTick, mediumTick, longTick, labelGap, smallTick;
	private Paint tickPaint, fillPaint, gridPaint, needlePaint, arcPaint, innerArcPaint, smallTextPaint, mediumTextPaint, labelPaint, angleTextPaint, warningTextPaint, verticalityTextPaint, bitmapPaint;
	private Bitmap flashOffBitmap, flashOnBitmap, lockBitmap, modeBitmap, menuBitmap, sensorArrowBitmap, unlockSelectedBitmap, modeSelectedBitmap;
	private Rect lockRect, modeRect, menuRect, flashRect;
	private RectF outerRect, innerRect, hubRect;

	/**
	 * Order matters: preferences are read and applyColors runs before any Paint exists, so the
	 * color fields are ready when the paints below are built, and applyColors skips the still-null
	 * paints. The context must be a ProtractorAct, because it is cast to reach the window manager
	 * and resources.
	 */
	public ProtractorView(Context context) {
		super(context);

		this.context = context;

		// User preference details
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		prefsEditor = prefs.edit();
		angleUnit = prefs.getString("AngleUnitPref", "deg");
		// Numeric preferences are stored as strings and parsed here; a non-integer stored value
		// makes Integer.parseInt throw NumberFormatException, and the view is not constructed.
		decimalPlaces = Integer.parseInt(prefs.getString("DecimalPointPref","2"));
		lineWidth = Integer.parseInt(prefs.getString("LineWidthPref","2"));
		themePref = prefs.getString("ThemePref", "Grey");
		lineColorPref = prefs.getString("LineColorPref", "Red");
		textColorPref = prefs.getString("TextColorPref", "Black");
		
		applyColors();

		// Screen and view dimensions
		Display display = ((ProtractorAct) this.context).getWindowManager().getDefaultDisplay();
		// 40 pixels are taken off each display dimension to form the working area.
		viewWidth = display.getWidth() - 40;
		viewHeight = display.getHeight() - 40;
		// Buttons are square and one fifth of viewHeight tall; e.g. viewHeight 440 gives 88.
		buttonWidth = viewHeight / 5;
		buttonHeight = buttonWidth;
		// The dial center sits topMargin below the top and the half circle hangs down from it;
		// e.g. viewHeight 640 gives 40.
		topMargin = viewHeight / 16;
		// The half circle needs 2r of width and r of height below the center, so the tighter
		// dimension sets r, less 2 pixels so the outline stays inside. Example: 1240x680 gives
		// topMargin 42; 638 > 620, so r = 618. The wide and square branches give the same value,
		// based on the full viewHeight.
		if(viewHeight - topMargin > viewWidth/2){ // * screen is long
			dialRadius = viewWidth/2 - 2;
			}
		else if(viewHeight - topMargin < viewWidth/2){ // * screen is wide
			dialRadius = viewHeight - 2;
			}
		else if(viewHeight - topMargin == viewWidth/2){ // * screen is square
			dialRadius = viewHeight - 2;
			}
		unusedSpacing = viewHeight / 24;

		// Text sizes based on screen dimensions
		textSizeSmall = (dialRadius * 18) / 400;
		textSizeMedium = (dialRadius * 26) / 400;
		textSizeLarge = (dialRadius * 36) / 400;
		textSizeHuge = (dialRadius * 80) / 400;
		
		// Protractor dimension information
		centerX = viewWidth / 2;
		centerY = topMargin;
		// The casts truncate; e.g. dialRadius 618 gives innerRadius 432 and hubRadius 92.
		innerRadius = (int) (dialRadius * 0.7f);
		hubRadius = (int) (dialRadius * 0.15f);
		shortTick = (int) (dialRadius * 0.07);
		mediumTick = (int) (dialRadius * 0.105);
		longTick = (int) (dialRadius * 0.14);
		labelGap = (int) (dialRadius * 0.055);
		smallTick = (int) (dialRadius * 0.035);
		
		// Protractor components
		tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tickPaint.setStrokeWidth(2);
		tickPaint.setStyle(Style.STROKE);
		// Tick color ignores preferences; applyColors resets it to this same value.
		tickPaint.setColor(Color.parseColor("#dac484"));
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Style.FILL);
		// Fully transparent, so the wedge drawn with it between the reference lines leaves the
		// pixels beneath unchanged.
		fillPaint.setColor(Color.parseColor("#00000000"));
		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Style.STROKE);
		gridPaint.setColor(0xff999999);
		needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Stroke width and color come from preferences; reloadPreferences and applyColors restore
		// them after activateNeedle changes them.
		needlePaint.setStrokeWidth(lineWidth);
		needlePaint.setStyle(Style.STROKE);
		needlePaint.setColor(lineColor);
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		arcPaint.setStyle(Style.FILL);
		// Theme background color; with the Grey theme it is transparent and the dial background is
		// not painted.
		arcPaint.setColor(backgroundColor);
		innerArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		innerArcPaint.setStyle(Style.FILL);
		// applyColors ran before this paint existed, so it stays white until reloadPreferences or
		// activateNeedle makes it transparent.
		innerArcPaint.setColor(Color.WHITE);
		
		// Text components
		smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		smallTextPaint.setTextSize(textSizeSmall);
		smallTextPaint.setColor(textColor);
		mediumTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mediumTextPaint.setTextSize(textSizeMedium);
		mediumTextPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		mediumTextPaint.setColor(textColor);
		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setTextSize(textSizeLarge);
		labelPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		// Fixed light grey for the 90-degree label only, reset to the same value by applyColors.
		labelPaint.setColor(0xffe8e8e8);
		angleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		angleTextPaint.setTextSize(textSizeHuge);
		angleTextPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		angleTextPaint.setColor(textColor);
		warningTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		warningTextPaint.setTextSize(textSizeLarge);
		warningTextPaint.setTypeface(Typeface.create("null", Typeface.BOLD));
		warningTextPaint.setTextSkewX(-0.25f);
		// Orange, left-slanted text for the locked notice; its size also sets how far above that
		// notice the sensor-mode verticality line sits.
		warningTextPaint.setColor(0xffe67803);
		verticalityTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		verticalityTextPaint.setTextSize(textSizeMedium);
		verticalityTextPaint.setTextSkewX(-0.25f);
		verticalityTextPaint.setColor(textColor);
		
		// Button Paint
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		// Filtering smooths the button images when drawBitmap scales them into their rectangles.
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);
		
		// Button Bitmaps
		Resources res = ((ProtractorAct)context).getResources();
		// Each image is decoded and then replaced by a copy scaled to button size, once here
		// rather than on every frame.
		flashOffBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_flash);
		flashOffBitmap = Bitmap.createScaledBitmap(flashOffBitmap, buttonWidth, buttonHeight, true);
		flashOnBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_flash_selected);
		flashOnBitmap = Bitmap.createScaledBitmap(flashOnBitmap, buttonWidth, buttonHeight, true);
		modeBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_mode);
		modeBitmap = Bitmap.createScaledBitmap(modeBitmap, buttonWidth, buttonHeight, true);
		modeSelectedBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_mode_selected);
		modeSelectedBitmap = Bitmap.createScaledBitmap(modeSelectedBitmap, buttonWidth, buttonHeight, true);
		lockBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_lock);
		lockBitmap = Bitmap.createScaledBitmap(lockBitmap, buttonWidth, buttonHeight, true);
		unlockSelectedBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_unlock_selected);
		unlockSelectedBitmap = Bitmap.createScaledBitmap(unlockSelectedBitmap, buttonWidth, buttonHeight, true);
		menuBitmap = BitmapFactory.decodeResource(res, R.drawable.btn_menu);
		menuBitmap = Bitmap.createScaledBitmap(menuBitmap, buttonWidth * 5/6, buttonHeight * 5/6, true);
		
		// Sensor Arrow Bitmap
		sensorArrowBitmap = BitmapFactory.decodeResource(res, R.drawable.sensor_arrow);
		// Scaled to the dial's diameter so it fills outerRect exactly when drawn there.
		sensorArrowBitmap = Bitmap.createScaledBitmap(sensorArrowBitmap, dialRadius * 2, dialRadius * 2, true);
		
		// Screen regions
		flashRect = new Rect(viewHeight / 60, viewHeight - buttonHeight * 2, buttonWidth + viewHeight / 60, viewHeight - buttonHeight);
		
		// A square with sides five sixths of a button, centered half a button in from the
		// bottom-right corner; e.g. buttonWidth 88 gives a 72-pixel square centered 44 pixels in
		// from each edge.
		lockRect = new Rect(viewWidth - buttonWidth / 2 - (buttonWidth * 5/12), viewHeight - buttonHeight / 2 - (buttonHeight * 5/12), viewWidth - buttonWidth / 2 + (buttonWidth * 5/12), viewHeight - buttonHeight / 2 + (buttonHeight * 5/12));
		// One full button placed left of the lock button's column and inset 7 pixels from the
		// bottom and right.
		modeRect = new Rect(viewWidth - 7 - buttonWidth*2, viewHeight - 7 - buttonHeight, viewWidth - 7 - buttonWidth, viewHeight - 7);
		// Second button row from the bottom, flush right, level with flashRect on the left.
		menuRect = new Rect(viewWidth - buttonWidth, viewHeight - buttonHeight * 2, viewWidth, viewHeight - buttonHeight*1);
		
		// Arc bounds
		outerRect = new RectF(centerX - dialRadius, centerY - dialRadius, centerX + dialRadius, centerY + dialRadius);
		innerRect = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
		hubRect = new RectF(centerX - hubRadius, centerY - hubRadius, centerX + hubRadius, centerY + hubRadius);
	}
	
	// Makes the fills transparent and draws thicker red lines
	public void activateNeedle() {
		// Clears the fills and forces a red needle one pixel thicker than the preference, ignoring
		// the line color preference; reloadPreferences or applyColors bring back the normal
		// colors.
		if (fillPaint != null){fillPaint.setColor(Color.parseColor("#00000000"));} // transparent
		if (needlePaint != null){needlePaint.setColor(Color.parseColor("#ff0000"));} // red
		if (innerArcPaint != null){innerArcPaint.setColor(Color.parseColor("#00000000"));} // transparent
		if (arcPaint != null){arcPaint.setColor(Color.parseColor("#00000000"));} // transparent
		if (needlePaint != null){needlePaint.setStrokeWidth(lineWidth+1);}
		invalidate();
	}
	
	// Changes between sensor mode and line mode
	public void setSensorMode(String modeName){
		// Only the exact strings "Sensor Mode" and "Line Mode" have an effect, and the sensorMode
		// check stops the listener being registered or unregistered twice. While registered, each
		// accelerometer event goes to SensorAngleListener, which redraws the view.
		if(modeName.equals("Sensor Mode")){
			if(sensorMode==false){
				SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
				sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
				sensorMode = true;
				}
			}
		if(modeName.equals("Line Mode")){
			if(sensorMode==true){
				SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
				sensorManager.unregisterListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
				sensorMode = false;
				}
			}
		}

    // Returns true or false depending on if touch hits the left line
    public boolean isOnLeftLine(int touchX, int touchY){
			// Hit test against the infinite line through the dial center at leftAngle, so a touch
			// on its extension above the center also counts. The line runs in direction (-cos a,
			// sin a), so its screen slope is -tan a and offsetY / sqrt(m² + 1) is the signed
			// perpendicular distance. Example: a = 45, center (300, 27), touch (250, 80): m = -1,
			// offsetY = 50 - 53 = -3, distance ≈ -2.1, inside the 30-pixel band. Exactly 90 has no
			// finite slope, so the horizontal distance is used instead.
			boolean output = false;
			
			if(leftAngle != 90){
				float lineSlope = -(float)Math.tan((leftAngle*Math.PI)/180);
				float offsetY = -1 * touchY + lineSlope * touchX + (centerY - lineSlope * centerX);
				float distance = offsetY / (float) Math.sqrt(Math.pow(lineSlope,2) + Math.pow(-1,2));
				
				if(Math.abs(distance) < 30){
					output = true;
					}
				}
			else if(leftAngle == 90){
				float distance = Math.abs(touchX - centerX);
				if(distance < 30){
					output = true;
					}
				}    			
			
			return output;
			}
	
	// Returns true or false depending on if touch hits the right line
	public boolean isOnRightLine(int touchX, int touchY){
			// Same perpendicular-distance test as isOnLeftLine, against rightAngle.
			boolean output = false;
			
			if(rightAngle != 90){
				float lineSlope = -(float) Math.tan((rightAngle*Math.PI)/180);
				float offsetY = -1 * touchY + lineSlope * touchX + (centerY - lineSlope * centerX);
				float distance = offsetY / (float) Math.sqrt(Math.pow(lineSlope,2) + Math.pow(-1, 2));
				
				if(Math.abs(distance) < 30){
					output = true;
					}
				}
			else if(rightAngle == 90){
				float distance = Math.abs(touchX - centerX);
				if(distance < 30){
					output = true;
					}
				}
			
			return output;
	}

	// Returns string that identifies what thing the user touched 
	public String touchTarget(int touchX, int touchY) {
			// Checks run in priority order, so a point inside a button never selects a line, and
			// when both lines are within 30 pixels (for instance at equal angles) the left line
			// wins. The flash area counts only in activity modes 2 and 4, the same modes in which
			// onDraw shows it. In sensor mode the left line is skipped but the right line can
			// still be picked. onTouchEvent matches these strings exactly.
			String touched = "nothing";
			
			if(modeRect.contains(touchX, touchY)){ touched = "Change Mode"; }
			else if(lockRect.contains(touchX, touchY)){ touched = "Locking"; }
			else if(menuRect.contains(touchX, touchY)){ touched = "Open Menu"; }
			else if(flashRect.contains(touchX, touchY) && (((ProtractorAct)context).mode == 2 || ((ProtractorAct)context).mode == 4)){ touched = "Camera Flash"; }
			else if(sensorMode==false && isOnLeftLine(touchX, touchY)){ touched = "Left Line"; }
			else if(isOnRightLine(touchX, touchY)){ touched = "Right Line"; }
			
			return touched;
	}

	public void reloadPreferences() {
		// Re-reads the same keys as the constructor; the paints exist by now, so applyColors
		// recolors them, and the stroke reset also removes activateNeedle's extra pixel.
		angleUnit = prefs.getString("AngleUnitPref", "deg");
		lineWidth = Integer.parseInt(prefs.getString("LineWidthPref","2"));
		decimalPlaces = Integer.parseInt(prefs.getString("DecimalPointPref","2"));
		themePref = prefs.getString("ThemePref", "Grey");
		lineColorPref = prefs.getString("LineColorPref", "Red");
		textColorPref = prefs.getString("TextColorPref", "White");
		
		applyColors();
		
		if(needlePaint != null){needlePaint.setStrokeWidth(lineWidth);}
			
		invalidate();
	}

	public void applyColors() {
		// Apply text color
		if(textColorPref.equals("Black")){
			textColor = Color.parseColor("#ffffff");
		} else if(textColorPref.equals("Grey")){
			textColor = Color.parseColor("#ffffff");
		} else if(textColorPref.equals("White")){
			textColor = Color.parseColor("#ffffff");
		} else if(textColorPref.equals("Red")){
			textColor = Color.parseColor("#ffffff");
		} else if(textColorPref.equals("Blue")){
			textColor = Color.parseColor("#ffffff");
		} else if(textColorPref.equals("Green")){
			textColor = Color.parseColor("#ffffff");
		} else if(textColorPref.equals("Yellow")){
			textColor = Color.parseColor("#ffffff");
		}
		
		// Apply needle color
		if(lineColorPref.equals("Red")){
			lineColor = 0xffff0000;
		} else if(lineColorPref.equals("Blue")){
			lineColor = 0xff1f42c2;
		} else if(lineColorPref.equals("Green")){
			lineColor = 0xff5dae21;
		} else if(lineColorPref.equals("Yellow")){
			lineColor = 0xfffff1b1;
		} else if(lineColorPref.equals("Grey")){
			lineColor = 0xff555555;
		} else if(lineColorPref.equals("Black")){
			lineColor = 0xff000000;
		}
		
		// Apply theme
		if(themePref.equals("Black")){
			backgroundColor = 0xff000000;
		} else if(themePref.equals("Grey")){
			// Transparent, so with this theme neither the dial background nor the top band is
			// filled.
			backgroundColor = Color.parseColor("#00000000");
		} else if(themePref.equals("White")){
			backgroundColor = 0xffffffff;
		} else if(themePref.equals("Light Yellow")){
			backgroundColor = 0xfffffccb;
		} else if(themePref.equals("Light Green")){
			backgroundColor = 0xffdfffcb;
		} else if(themePref.equals("Light Red")){
			backgroundColor = 0xffffe1e0;
		} else if(themePref.equals("Light Blue")){
			backgroundColor = 0xffdcecff;
		}
		
		// The paints are still null when the constructor calls this, hence the checks. Resetting
		// the fill, inner arc and needle colors here also undoes activateNeedle.
		if (tickPaint != null){tickPaint.setColor(Color.parseColor("#dac484"));}
		if (fillPaint != null){fillPaint.setColor(Color.parseColor("#00000000"));}
		if (needlePaint != null){needlePaint.setColor(lineColor);}
		if (innerArcPaint != null){innerArcPaint.setColor(Color.parseColor("#00000000"));}
		if (arcPaint != null){arcPaint.setColor(backgroundColor);}
		if (smallTextPaint != null){smallTextPaint.setColor(textColor);}
		if (mediumTextPaint != null){mediumTextPaint.setColor(textColor);}
		if (labelPaint != null){labelPaint.setColor(0xffe8e8e8);}
		if (angleTextPaint != null){angleTextPaint.setColor(textColor);}
		if (warningTextPaint != null){warningTextPaint.setColor(0xffe67803);}
		if (verticalityTextPaint != null){verticalityTextPaint.setColor(textColor);}
	}

    /**
     * Layers are painted back to front: top band and half-circle background, line-mode wedge, hub,
     * outlines, ticks and labels, then the needles or sensor arrow with the readout, then the
     * buttons, so later items cover earlier ones.
     */
    @Override
    public void onDraw(Canvas canvas){
        // Fills the band above the straight edge, one dial wide, with the theme background; a new
        // Rect is allocated on every draw.
        canvas.drawRect(new Rect(centerX - dialRadius, 0, centerX + dialRadius, topMargin), arcPaint);
        
        // Background half circle of the protractor
        canvas.drawArc(outerRect, 0, 180, true, arcPaint);
        
        // Fill between the two reference lines (Not sensorMode)
        if (!sensorMode) {
            // A screen angle a lies at drawArc angle 180 - a, so the wedge starts at the right
            // line and sweeps clockwise to the left one; e.g. left 0 and right 120 give start 60
            // and sweep 120. Drag handling keeps leftAngle at or below rightAngle, so the sweep
            // does not go negative.
            canvas.drawArc(innerRect, 180 - rightAngle, rightAngle - leftAngle, true, fillPaint);
            if (((ProtractorAct) context).mode == 1 || ((ProtractorAct)context).mode == 3) {
                canvas.drawColor(Color.parseColor("#00000000"));
            }
        }
        
        // Hub arc and outlines
        canvas.drawArc(hubRect, 0, 180, true, innerArcPaint);
        canvas.drawArc(outerRect, 0, 180, false, tickPaint);
        canvas.drawArc(innerRect, 0, 180, true, tickPaint);
        canvas.drawArc(hubRect, 0, 180, false, tickPaint);
        canvas.drawLine(centerX, centerY, centerX, centerY + hubRadius, tickPaint);
 
        // Outer and inner circle line tick marks and degree labels
        for (int i = 0; i <= 180; i++) {
            canvas.save();
            canvas.rotate(90 - i, centerX, centerY);
            // 90 gets the big label and a long tick; its inner spoke uses the faint grid paint in
            // line mode and the tick paint in sensor mode.
            if (i == 90) {
                 ninetyLabelWidth = labelPaint.measureText(i + "");
                 // The gap between tick and label scales with screen height in integer steps; e.g.
                 // viewHeight 480 leaves 9 pixels.
                 canvas.drawText(i + "", centerX - ninetyLabelWidth / 2, centerY + dialRadius - longTick - (9*viewHeight/480), labelPaint);
                 canvas.drawLine(centerX, centerY + dialRadius, centerX, centerY + dialRadius - longTick, tickPaint);
                 canvas.drawLine(centerX, centerY + innerRadius, centerX, centerY + innerRadius + labelGap, tickPaint);
                 if (!sensorMode){ canvas.drawLine(centerX, centerY + innerRadius, centerX, centerY + hubRadius, gridPaint);}
                 else{ canvas.drawLine(centerX, centerY + innerRadius, centerX, centerY + hubRadius, tickPaint);}
                }
            else if (i % 30 == 0) {
                 // Multiples of 30 are caught here before the multiple-of-10 branch, so 0 and 180
                 // also get a full grid spoke to the hub.
                 degreeLabelWidth = smallTextPaint.measureText(i + "");
                 canvas.drawText(i + "", centerX - degreeLabelWidth / 2, centerY + dialRadius - mediumTick - (7*viewHeight/480), smallTextPaint);
                 degreeLabelWidth = smallTextPaint.measureText((180 - i) + "");
                 // The inner label for the reversed scale sits one text height inside the inner
                 // tick.
                 canvas.drawText((180 - i) +"", centerX - degreeLabelWidth / 2, centerY + innerRadius + labelGap + smallTextPaint.getTextSize(), smallTextPaint);
                 canvas.drawLine(centerX, centerY + dialRadius, centerX, centerY + dialRadius - mediumTick, tickPaint);
                 canvas.drawLine(centerX, centerY + innerRadius, centerX, centerY + innerRadius + labelGap, tickPaint);
                 canvas.drawLine(centerX, centerY + innerRadius, centerX, centerY + hubRadius, gridPaint);
                }
            else if (i % 10 == 0) {
                 degreeLabelWidth = smallTextPaint.measureText(i + "");
                 canvas.drawText(i + "", centerX - degreeLabelWidth / 2, centerY + dialRadius - mediumTick - (7*viewHeight/480), smallTextPaint);
                 degreeLabelWidth = smallTextPaint.measureText((180 - i) + "");
                 canvas.drawText((180 - i) +"", centerX - degreeLabelWidth / 2, centerY + innerRadius + labelGap + smallTextPaint.getTextSize(), smallTextPaint);
                 canvas.drawLine(centerX, centerY + dialRadius, centerX, centerY + dialRadius - mediumTick, tickPaint);
                 canvas.drawLine(centerX, centerY + innerRadius, centerX, centerY + innerRadius + smallTick, tickPaint);
                 if(i != 0 && i != 180) {
                    canvas.drawLine(centerX, centerY + innerRadius, centerX, centerY + hubRadius, gridPaint);  
                 }
                }
            else if (i % 5 == 0) {
                 // Multiples of 5 get a medium outer tick and a short inner one but no label; all
                 // other degrees get only a short outer tick.
                 canvas.drawLine(centerX, centerY + dialRadius, centerX, centerY + dialRadius - mediumTick, tickPaint);
                 canvas.drawLine(centerX, centerY + innerRadius, centerX, centerY + innerRadius + smallTick, tickPaint);
                 }
            else {
                 canvas.drawLine(centerX, centerY + dialRadius, centerX, centerY + dialRadius - shortTick, tickPaint);
                 }
            canvas.restore();
            }

        // Normal Mode (not sensor mode)
        if (!sensorMode) {
            // Left and right reference lines
            canvas.save();
            // Drawing down to y = viewWidth * 2 in the rotated frame carries the needle far past
            // the dial edge.
            canvas.rotate(90 - leftAngle, centerX, centerY);
            canvas.drawLine(centerX, centerY, centerX, viewWidth * 2, needlePaint);
            canvas.restore();
            canvas.save();
            canvas.rotate(90 - rightAngle, centerX, centerY);
            canvas.drawLine(centerX, centerY, centerX, viewWidth * 2, needlePaint);
            canvas.restore();
            
            // Angle degree value in the middle of the protractor with optional unit of radians
            float output = rightAngle - leftAngle;
            if (angleUnit.equals("rad")) { output = (float) (output * Math.PI / 180); }
            // Default-locale formatting, so the decimal separator follows the device settings;
            // trailing zeros are dropped because only the maximum number of fraction digits is
            // set.
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setMaximumFractionDigits(decimalPlaces);
            String outputString = formatter.format(output) + ((angleUnit.equals("deg")) ? "°" : "rad");
            
            Rect outputRect = new Rect();
            angleTextPaint.getTextBounds(outputString, 0, outputString.length(), outputRect);
            
            // Centers the text horizontally from its measured bounds and vertically halfway
            // between the hub and the inner arc; e.g. hubRadius 92 and innerRadius 432 put its
            // middle 262 pixels below the center.
            float centerTextXOffset = centerX - outputRect.width() / 2;
            int centerTextYOffset = centerY + hubRadius + (innerRadius - hubRadius)/ 2;
            canvas.drawText(outputString, centerTextXOffset, centerTextYOffset + outputRect.height() / 2, angleTextPaint);
        }
        // Sensor Mode
        else {
        	// Draw sensor arrow (but rotate it first)
            canvas.save();
            // The arrow image is turned counterclockwise by sensorRotation around the center and
            // stretched into outerRect, matching the dial's size.
            canvas.rotate(-sensorRotation, centerX, centerY);
            canvas.drawBitmap(sensorArrowBitmap, null, outerRect, bitmapPaint);
            canvas.restore();
            
            // Draw single vertical gravity line
            canvas.drawLine(centerX, centerY, centerX, centerY + innerRadius, needlePaint);
            
            // Rotation angle value in the middle of the protractor with optional unit of radians
            float output = sensorRotation;
            if (angleUnit.equals("rad")) { output = (float) (output * Math.PI / 180); }
            NumberFormat formatter = NumberFormat.getInstance();
            // Zero fraction digits whatever the preference says, so radian readings round to whole
            // numbers; e.g. 45° becomes 0.785 and prints as 1rad. The verticality text below
            // reuses this formatter.
            formatter.setMaximumFractionDigits(0);
            String outputString = formatter.format(output) + ((angleUnit.equals("deg")) ? "°" : "rad");
            
            Rect outputRect = new Rect();
            angleTextPaint.getTextBounds(outputString, 0, outputString.length(), outputRect);
            
            float centerTextXOffset = centerX - outputRect.width() / 2;
            int centerTextYOffset = centerY + hubRadius + (innerRadius - hubRadius)/ 2;
            canvas.drawText(outputString, centerTextXOffset, centerTextYOffset + outputRect.height() / 2, angleTextPaint);
            
            // Draw the verticality angle
            canvas.drawText(context.getString(R.string.verticality_string) + formatter.format(90 - Math.abs(verticalityAngle)) + "°", 15, viewHeight - 15 - warningTextPaint.getTextSize() - 8, verticalityTextPaint);
        }
        
        // Locked Button Text
        if(locked){
        	// Bottom-left notice; in sensor mode the verticality line is placed one warning-text
        	// height plus 8 pixels above it.
        	canvas.drawText(context.getString(R.string.locked_string), 15, viewHeight - 15, warningTextPaint);
        	}

        //Draw the mode button
        if(((ProtractorAct) context).modeVisible){
            // The mode button image follows the activity's modeVisible flag, the same flag
            // onTouchEvent checks to choose between showModePanel and hideModePanel.
            canvas.drawBitmap(modeSelectedBitmap, null, modeRect, bitmapPaint);
        	}
        else{
            canvas.drawBitmap(modeBitmap, null, modeRect, bitmapPaint);
        	}
        
        //Draw the lock button
        if(locked){
            canvas.drawBitmap(unlockSelectedBitmap, null, lockRect, bitmapPaint);
        	}
        else{
            canvas.drawBitmap(lockBitmap, null, lockRect, bitmapPaint);
        	}
        
        //Draw the menu button
        canvas.drawBitmap(menuBitmap, null, menuRect, bitmapPaint);

        //Draw the flash button (if the camera flash modes are active)
        if(((ProtractorAct)context).mode == 2 || ((ProtractorAct)context).mode == 4){
        	// Drawn only in activity modes 2 and 4, the same condition touchTarget uses, so the
        	// flash area cannot be hit while it is hidden.
        	if(((ProtractorAct)context).flashEnabled == false){
        		canvas.drawBitmap(flashOffBitmap, null, flashRect, bitmapPaint);
        	}
        	else{
        		canvas.drawBitmap(flashOnBitmap, null, flashRect, bitmapPaint);
        	}
        }
        
        super.onDraw(canvas);
    }

    /**
     * Always returns true, so this view keeps receiving the rest of each gesture. Buttons act on
     * the press itself; lines move on later move events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The raw action is compared, so only the first finger's down and up match; other fingers
        // send ACTION_POINTER_DOWN and ACTION_POINTER_UP with different codes, and these neither
        // start nor end a drag.
        int action = event.getAction();
        int actionCode = (action & MotionEvent.ACTION_MASK);
        // Coordinates are truncated to whole pixels for the hit tests and the angle math.
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        // Actions on initial touch (Finger down)
        if (action == MotionEvent.ACTION_DOWN) {
        	String target = touchTarget(touchX, touchY);
        	
        	// If touched on the mode toggle button
        	if(target.equals("Change Mode")){
        		if(((ProtractorAct) context).modeVisible){
    				((ProtractorAct)context).hideModePanel();
            	}
            	else{
            		((ProtractorAct)context).showModePanel();
            		}
        		}
        	
        	// If touched on the lock button
        	else if(target.equals("Locking")){
        		// Locking stops line drags here and sensor updates in SensorAngleListener; the
        		// redraw at the end shows the new state.
        		if(locked == false){ locked = true; }
        		else if(locked == true){ locked = false; }
        		}
        	
        	// If touched the menu button
        	else if(target.equals("Open Menu")){
        		((ProtractorAct) context).showModeDialog();
        		}
        	
        	// If touched on the flash button
        	else if(target.equals("Camera Flash")){
        		((ProtractorAct) context).toggleFlash();
        		}
        	// If touched on left line
        	else if(target.equals("Left Line")){
        		// A press on neither line leaves both flags false, so the moves that follow change
        		// nothing.
        		draggingLeft = true;
        		}
        	else if(target.equals("Right Line")){
        		draggingRight = true;
        		}
        	}
        	
        // Actions on directional touch (Finger down-drag)
        if (action == MotionEvent.ACTION_MOVE) {
        	// Moving the left line
        	if(draggingLeft && !locked){
        		// acos of adjacent over hypotenuse gives the unsigned angle between the leftward
        		// horizontal and the touch, from 0 to 180, and loses which side of the straight
        		// edge the finger is on. Moves above the center row are ignored so they cannot
        		// mirror onto the dial. Example: a touch straight below the center gives adjacent
        		// 0 and 90°; one straight left gives 0°.
        		if(touchY >= topMargin) {
            		float adjacent = centerX - touchX;
            		float hypotenuse = (float) Math.sqrt(Math.pow(touchX - centerX, 2) + Math.pow(touchY - centerY, 2));
            		leftAngle = (float) (Math.acos(adjacent / hypotenuse) * 180 / Math.PI);
            		
            		// The lines cannot cross: pushing the left line past the right one pins it to
            		// the right angle and hands over the drag, so the next move carries the right
            		// line along. Example: with right at 120, a finger at 130 sets left to 120,
            		// then the next move sets right to about 130.
            		if(leftAngle > rightAngle){
            			leftAngle = rightAngle;
            			draggingLeft = false;
            			draggingRight = true;
            			}
            		
            		if(leftAngle == 180) { leftAngle = 179.99f; }
            		}
        		}
        	// Moving the right line
        	else if(draggingRight && !locked){
        		if(touchY >= topMargin) {
            		float adjacent = centerX - touchX;
            		float hypotenuse = (float) Math.sqrt(Math.pow(touchX - centerX, 2) + Math.pow(touchY - centerY, 2));
            		rightAngle = (float) (Math.acos(adjacent / hypotenuse) * 180 / Math.PI);
            		}
        		// Unlike the left case, this crossing check runs even when the move was above the
        		// center row; a crossing pins the right line to the left angle and hands the drag
        		// back.
        		if(leftAngle > rightAngle){
        			rightAngle = leftAngle;
        			draggingLeft = true;
        			draggingRight = false;
        		}
        		
        		if(rightAngle == 0) { rightAngle = .01f; }
        		}
        	}
        	
        // Actions on release touch (Finger up)
        if (action == MotionEvent.ACTION_UP) {
        	// Release ends any drag; moving a line again needs a new press on it.
        	draggingLeft = false;
        	draggingRight = false;
        	}

        // Redraws after every event so that button, lock and angle changes show.
        invalidate();
        return true;
    }
}
