/*
 * Draws the ruler on a SurfaceView from its own thread. surfaceCreated sets RulerConfig.running to
 * 1 and starts a thread that, while running stays 1, locks the canvas, calls onDraw and posts the
 * frame, sleeping 10 ms between frames. onDraw draws ticks, a vertical cursor at linePosition and
 * the cursor's distance from the left edge. Touches move the cursor unless touchEnabled is false.
 */
package net.bradelor.measure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.drawable.ShapeDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ScRuler extends SurfaceView implements SensorEventListener, 
                                           SurfaceHolder.Callback, Runnable {
	Context context;
	
    private int xOffset = 0;
    private int yOffset = 0;
    private int zOffset = 0;
    
    
    public static ShapeDrawable shapeDrawable;

    /**
     * Static handle to the draw thread; each surfaceCreated overwrites it with a new one.
     */
    public static Thread drawThread = null;

    private SurfaceHolder holder;
       
    public static boolean lineVisible = false;
    public static boolean touchEnabled = true;
    
    public static double linePosition = 0;
    
    static Resources resources;

    public ScRuler(Context context,AttributeSet attr) {
            super(context, attr);
            this.context = context;
            holder = getHolder();
            holder.addCallback(this);
            xOffset = 0;
            yOffset = 0;
            zOffset = 0;
            shapeDrawable = new ShapeDrawable();


    }

    public void prepare() {

    }

    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
            
            // Fills the full screen rectangle first so each frame starts from a blank background.
            CanvasHelper.drawRect(canvas, 0, 0, (int)RulerAct.widthPx, (int)RulerAct.heightPx, shapeDrawable.getPaint()); 			
            
            // Copied once so every tick in a frame uses the same density even if a calibration
            // button changes it meanwhile.
            double widPixPerMm = RulerAct.pixelsPerMm;
            double widPixPerInch = RulerAct.pixelsPerInch;
  
            if(RulerAct.unitMode == 0) {
               int ml = 0;
               // Each i is one millimetre: every 10th gets a 60 px tick and a centimetre number,
               // every 5th 40 px, the rest 20 px. Twice the width in mm keeps ticks reaching the
               // right edge at scale 0.5.
               for (int i = 0; i<= (double)(RulerAct.widthMm)*2; i++)
               {
                       if (i%10 == 0 ) {
                               CanvasHelper.drawLine(canvas, (float)(i*widPixPerMm), 0, (float)(i*widPixPerMm), 60,
                                                       -1);
                               // Right-aligned 2 px left of its tick; ml counts centimetres from
                               // 0.
                               CanvasHelper.drawText(canvas, (int)(i*widPixPerMm)-2, 60, ""+ml, 26,Align.RIGHT);
                               ml++;
                       } else if (i%5 == 0) {
                               CanvasHelper.drawLine(canvas, (float)(i*widPixPerMm), 0, (float)(i*widPixPerMm), 40,
                                               -1);

                       } else {
                               CanvasHelper.drawLine(canvas, (float)(i*widPixPerMm), 0, (float)(i*widPixPerMm), 20,
                                               -1);                                    
                       }
               }
            } else {
               int inches = 0;
               // Each i is a tenth of an inch, because pixelsPerInch holds pixels per tenth inch,
               // so every 10th tick is a whole inch; 20 tenths per screen inch again covers scale
               // 0.5.
               for (int i = 0; i<=(double)(RulerAct.widthInches)*20; i++)
               {
                       if (i%10 == 0 ) {
                               CanvasHelper.drawLine(canvas, (float)(i*widPixPerInch), 0, (float)(i*widPixPerInch), 60,
                                                       -1);
                               CanvasHelper.drawText(canvas, (int)(i*widPixPerInch)-2, 60, ""+inches, 26,Align.RIGHT);
                               inches++;
                       } else if (i%5 == 0) {
                               CanvasHelper.drawLine(canvas, (float)(i*widPixPerInch), 0, (float)(i*widPixPerInch), 40,
                                               -1);

                       } else {
                               CanvasHelper.drawLine(canvas, (float)(i*widPixPerInch), 0, (float)(i*widPixPerInch), 20,
                                               -1);                                    
                       }
               }
            }
            
            // Pixels over px per mm give millimetres and the further /10 gives centimetres, so
            // testmm holds cm; testin converts at 2.54 cm per inch. Example: cursor 540 at 16.54
            // px/mm shows 3.27 cm and 1.29 in.
            double testmm = linePosition/widPixPerMm/10;
            double testin = testmm/2.54;
            
            Log.d("ruler", "testmm "+(double)((double)linePosition/widPixPerMm/10)+" testin "+ testin + " " + RulerAct.pixelsPerMm);
            
            if (lineVisible) {
            	CanvasHelper.drawCursorLine(canvas, (float)linePosition, 0, (float)linePosition, (float)RulerAct.heightPx, -1);
            	
            	if (RulerAct.unitMode == 0) {
                    // At or right of the centre the large number sits left of the cursor; left of
                    // centre it moves to the right side so the text stays on screen.
                    if ((int)linePosition == (int)RulerAct.widthPx/2) {
                    	CanvasHelper.drawText(canvas, (int)linePosition - 55, (int)RulerAct.heightPx/3,
            			        "" + (String.format("%.2f", testmm)), 90, Align.RIGHT);
                    	CanvasHelper.drawText(canvas, (int)linePosition - 9, (int)RulerAct.heightPx/3, "" + (String.format("cm")), 32, Align.RIGHT);
                    }
                    if ((int)linePosition > (int)RulerAct.widthPx/2) {
                    	CanvasHelper.drawText(canvas, (int)linePosition - 55, (int)RulerAct.heightPx/3,
            			        "" + (String.format("%.2f", testmm)), 90, Align.RIGHT);
                    	CanvasHelper.drawText(canvas, (int)linePosition - 9, (int)RulerAct.heightPx/3, "" + (String.format("cm")), 32, Align.RIGHT);
                    }
                    if ((int)linePosition < (int)RulerAct.widthPx/2) {
		            	CanvasHelper.drawText(canvas, (int)linePosition + 185, (int)RulerAct.heightPx/3, 
		            			"" + (String.format("%.2f", testmm)), 90, Align.RIGHT);
		            	CanvasHelper.drawText(canvas, (int)linePosition + 233, (int)RulerAct.heightPx/3, "" + (String.format("cm")), 32, Align.RIGHT);
                    }
            	} else {
                    // Inch readout: same placement, with slightly different x offsets for the
                    // number and the "in" suffix.
                    if ((int)linePosition == (int)RulerAct.widthPx/2) {
                    	CanvasHelper.drawText(canvas, (int)linePosition - 48, (int)RulerAct.heightPx/3,
            			        "" + (String.format("%.2f", testin)), 90, Align.RIGHT);
                    	CanvasHelper.drawText(canvas, (int)linePosition - 11, (int)RulerAct.heightPx/3, "" + (String.format("in")), 32, Align.RIGHT);
                    }
                    if ((int)linePosition > (int)RulerAct.widthPx/2) {
                    	CanvasHelper.drawText(canvas, (int)linePosition - 48, (int)RulerAct.heightPx/3,
            			        "" + (String.format("%.2f", testin)), 90, Align.RIGHT);
                    	CanvasHelper.drawText(canvas, (int)linePosition - 11, (int)RulerAct.heightPx/3, "" + (String.format("in")), 32, Align.RIGHT);
                    }
                    if ((int)linePosition < (int)RulerAct.widthPx/2) {
		            	CanvasHelper.drawText(canvas, (int)linePosition + 185, (int)RulerAct.heightPx/3, 
		            			"" + (String.format("%.2f", testin)), 90, Align.RIGHT);
		            	CanvasHelper.drawText(canvas, (int)linePosition + 221, (int)RulerAct.heightPx/3, "" + (String.format("in")), 32, Align.RIGHT);
                    } 
            	} 
                
            }  
            
            // Both readings also appear at the right edge around mid-height, cursor shown or not:
            // cm above, inches below.
            CanvasHelper.drawOverlayText(canvas, (int)RulerAct.widthPx - 50, (int) (RulerAct.heightPx-RulerAct.heightPx/2) - 10,  
                      "" + String.format("%.2f", testmm), 24, Align.RIGHT); 
            
            CanvasHelper.drawOverlayText(canvas, (int)RulerAct.widthPx - 50, (int)(RulerAct.heightPx-RulerAct.heightPx/2) + 20,
                      "" + String.format("%.2f", testin), 24, Align.RIGHT);         
            
            
            CanvasHelper.drawOverlayText(canvas, (int)RulerAct.widthPx - 10, (int)(RulerAct.heightPx-RulerAct.heightPx/2) - 10,
            		      "cm", 22, Align.RIGHT);
            
            CanvasHelper.drawOverlayText(canvas, (int)RulerAct.widthPx - 20, (int)(RulerAct.heightPx-RulerAct.heightPx/2) + 20,
      		      "in", 22, Align.RIGHT);
            
            
            super.onDraw(canvas);
    }

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Log.d("ruler", " " + ev.getAction() + " " + ev.getX());

		boolean result = true;
		// Returning false leaves the event unconsumed and the cursor where it was.
		if (touchEnabled == false) {
			return false;
		}

		lineVisible = true;
		linePosition = (int) ev.getX();
		invalidate();
		return result;
	};

	@Override
	@SuppressLint("WrongCall")
	public void run() {
		// RulerAct sets running to 0 in onStop, onDestroy and on Back; the flag is checked once
		// per frame, so the thread exits after its current frame.
		while (RulerConfig.running == 1) {
			Canvas c = null;
			try {

				c = holder.lockCanvas();
				prepare();
				// lockCanvas may return null; then nothing is drawn or posted but the sleep still
				// runs.
				if (c != null)
					onDraw(c);

				// The 10 ms sleep paces frames; an interrupt is only printed and the loop carries
				// on while running is 1.
				Thread.sleep(10);

			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Posted in finally so a locked canvas is released even if onDraw throws.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d("ruler", " surfaceCreated");

		// Running is set before the thread starts so its first while-test passes.
		RulerConfig.running = 1;
		lineVisible = true;
		touchEnabled = true;

		CanvasHelper.init();
		resources = getResources();
		// Cursor starts at mid-screen, e.g. 540 on a 1080 px wide display; widthPx was set in
		// RulerAct.onCreate.
		linePosition = RulerAct.widthPx / 2.0;
		drawThread = new Thread(this);
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
