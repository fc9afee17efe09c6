/*
 * Static helpers that draw lines, a filled rectangle and text on an Android Canvas, using shared
 * objects that init() creates once. Before drawing, each method changes colour, width, style or
 * text settings on the single shared stroke Paint. Anything a method does not set, such as style
 * or width, carries over from the previous call.
 */
package net.bradelor.measure;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public class CanvasHelper {

	 /**
	  * These stay null until init() runs; the drawing methods use them without a null check.
	  */
	 public static  ShapeDrawable swatchDrawable = null;
	 public static  Paint strokePaint = null;
	 public static  Paint fillPaint = null;
  
	 static Paint basePaint = new Paint();
	 static {		
			basePaint.setAntiAlias(true);		
		}
	 
	 
	 /**
	  * Creates only what is still null, so repeated calls keep the existing objects and any
	  * settings already put on them.
	  */
	 public static void init() {
			if (swatchDrawable == null) {
				swatchDrawable = new ShapeDrawable();
			}
			if (strokePaint == null) {	
				strokePaint = new Paint();						
				strokePaint.setAntiAlias(true);
			}
			if (fillPaint == null) {			
				fillPaint = new Paint();
				fillPaint.setAntiAlias(true);
			}
			
		}
	 
		// init() must have been called before any of the drawing methods
		public static void drawLine(Canvas canvas, float startX, float startY, float endX,
				float endY, int penPaint) {	
			// Colour and width are reset here because drawText and drawCursorLine leave their own
			// values on the shared Paint.
			strokePaint.setColor(Color.parseColor("#010102"));
			strokePaint.setAntiAlias(true);
			strokePaint.setStrokeWidth(1.3f);
			canvas.drawLine(startX, startY, endX, endY, strokePaint);
		}
		
		public static void drawRect(Canvas canvas, int left ,int top, int right, int bottom, Paint penPaint) {
			 swatchDrawable.getPaint().setColor(Color.parseColor("#dac484"));
			 swatchDrawable.setBounds(left, top, right, bottom);			
			 swatchDrawable.draw(canvas);
		}
		
		/**
		 * Stroke width is not set here, so the text is drawn with the width left by the previous
		 * call, such as 1.3 after drawLine.
		 */
		public static void drawText(Canvas canvas, int x, int y, String value, int textSize, Paint.Align paintAlign) {
			strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);			
			strokePaint.setColor(Color.parseColor("#2a333d"));
			
			// Text size is in pixels. y is the baseline, and x is read through paintAlign, so with
			// Align.CENTER the text is centred on x.
			strokePaint.setTextSize(textSize);						
			strokePaint.setTextAlign(paintAlign);
				
			strokePaint.setAntiAlias(true);
			
			canvas.drawText(value, x, y, strokePaint);
		}
		
		public static void drawCursorLine(Canvas canvas, float startX,	float startY, float endX, float endY, int penPaint) {
			strokePaint.setColor(Color.RED);
			strokePaint.setAntiAlias(true);
			strokePaint.setStrokeWidth(2.5f);
			canvas.drawLine(startX, startY, endX, endY, strokePaint);
		}
		
		public static void drawOverlayText(Canvas canvas, int x, int y, String value, int textSize, Paint.Align paintAlign) {
			
			strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);			
			strokePaint.setColor(Color.parseColor("#2a333d"));
			
			strokePaint.setTextSize(textSize);						
			// Fixing the width at 1.2 keeps this text's weight the same, whatever was drawn before
			// it.
			strokePaint.setStrokeWidth(1.2f);					
			strokePaint.setTextAlign(paintAlign);
			strokePaint.setAntiAlias(true);
			canvas.drawText(value, x, y, strokePaint);	
			
		}
		
}
