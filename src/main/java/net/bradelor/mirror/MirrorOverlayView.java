package net.bradelor.mirror;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import net.bradelor.DebugLog;
import net.bradelor.ScaledView;

/**
 * Overlay view of the MirrorAct: when the light is on, an opaque white
 * background with an adjustable, see-through rounded rectangle.
 */
public class MirrorOverlayView extends ScaledView{	
	
	private Paint paint = new Paint();

	//position of the rectangle
	float left;
	/**
	 * -1 marks a rectangle not yet laid out; see onSizeChanged.
	 */
	float right = -1;
	float top;
	float bottom;

	private float lastX;
	private float lastY;
	
	//ID of the active finger on "adjusting Mode"
	private int mActivePointerId = -1;
	
	//Second pointerId for a second touch
	private int mPointerId2 = -1;
	
	MirrorAct activity;
		
	public MirrorOverlayView(MirrorAct m, Context context, DisplayMetrics displaymetrics) {
		super(context, displaymetrics);
		activity = m;
		right = -1;
		paint.reset();
		paint.setColor(Color.WHITE);
	}
	
	/**
	 * For example, width 700 and height 1000 give left 100, right 600, top 100 and bottom 750.
	 */
	public void layoutRect() {
		//place the rectangle horizontally centered:
		//a seventh of the width is kept left and right,
		//a tenth of the height above and a quarter below
		int a = 7;
		left = width/a;
		right = width - left;
		top = height/10;
		bottom = ((height) - height/4);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(activity.lightOn){
			
			//Create an entirely opaque and white background
			canvas.drawColor(Color.WHITE);

			//Clear a portion of this background so that the preview can be seen.
			paint.setARGB(0, 0, 0, 0);
			// CLEAR makes the rounded rectangle transparent, so the camera preview behind shows
			// through the white.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			RectF rectF = new RectF(left,top,right,bottom);
			canvas.drawRoundRect(rectF, 20, 20, paint);
		}
		else{	
			// Fully transparent when the light is off.
			canvas.drawColor(0);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// This lays out only the first time, so a later size change keeps a rectangle the user has
		// moved.
		if (right < 0)
			layoutRect();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				final float x = event.getX();
				final float y = event.getY();
				
				lastX = x;
				lastY = y;
				
				// The first finger drives single-finger moves.
				mActivePointerId = event.getPointerId(0); 
				DebugLog.logDebug("Kafui|MagGlass", "ACTION_DOWN: mActivePointerId set to "+mActivePointerId);
				break;
			}

		case MotionEvent.ACTION_POINTER_DOWN: {
				// A third finger is only logged, because only the first two are tracked.
				if (event.getPointerCount() > 2) {
					DebugLog.logDebug("Kafui|MagGlass", "ACTION_POINTER_DOWN: More than 2 fingers on screen!");
				}
				else if (event.getPointerCount() == 1) {
					DebugLog.logDebug("Kafui|MagGlass", "ACTION_POINTER_DOWN: Something's wrong!");
				}
				else { 
					// Only the first extra finger is recorded, and later ones leave mPointerId2
					// unchanged.
					if(mPointerId2 == -1) {
					mPointerId2 = event.getPointerId(1);
					DebugLog.logDebug("Kafui|MagGlass", "ACTION_POINTER_DOWN: pointerId2 set to "+mPointerId2);
				}
				}
				
				break;
			}

			case MotionEvent.ACTION_MOVE:
				if (mActivePointerId != -1) {

					final float x = event.getX(mActivePointerId);
					final float y = event.getY(mActivePointerId);
					
				// Moving or resizing the Rectangle
					if (mPointerId2 == -1) { // If mPointerId2 has not been set yet, only 1 finger
						// With one finger, the whole rectangle shifts by the movement since the
						// last event.
						final float dx = x - lastX;
						final float dy = y - lastY;

						lastX = x;
						lastY = y;

						top += dy;
						bottom += dy;
						left += dx;
						right += dx;
						invalidate();
					} else if (mPointerId2 != -1) {
						// With two fingers, the rectangle spans the two points, ordered so left <
						// right and top < bottom.
						float x2 = event.getX(mPointerId2);
						
						float y2 = event.getY(mPointerId2);
						
						DebugLog.logDebug("Kafui|MagGlass", "MOVE: "+x+":"+y+" "+x2+":"+y2);

						if (x < x2) {
							left = x;
							right = x2;
						}
						else {
							left = x2;
							right = x;
						}

						if (y < y2) {
							top = y;
							bottom = y2;
						}
						else {
							top = y2;		
							bottom = y;
						}
						invalidate();
					}
				}
				break;
			
			case MotionEvent.ACTION_UP: {
				DebugLog.logDebug("Kafui|MagGlass", ">>> ACTION_UP: "+event.getPointerId((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT));
				mActivePointerId = -1;
				mPointerId2 = -1;
				break;
			}
			
			case MotionEvent.ACTION_POINTER_UP: {
				final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
						>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				
				final int pointerId = event.getPointerId(pointerIndex);
				
				DebugLog.logDebug("Kafui|MagGlass", ">>> ACTION_POINTER_UP: "+pointerId);
				
				// Lifting either tracked finger ends adjusting until the next ACTION_DOWN.
				if (pointerId == mPointerId2) {
					DebugLog.logDebug("Kafui|MagGlass", ">>> ACTION_POINTER_UP: tolto pointerId2");
					mActivePointerId = -1;
					mPointerId2 = -1;
					
				} else if (pointerId == mActivePointerId) {
					DebugLog.logDebug("Kafui|MagGlass", ">>> ACTION_POINTER_UP: tolto mActivePointerId");
					mActivePointerId = -1;
					mPointerId2 = -1;
				} else {
					DebugLog.logDebug("Kafui|MagGlass", ">>> ACTION_POINTER_UP: other pointer");
				}
				break;
			}
			
			case MotionEvent.ACTION_CANCEL:
			{
				DebugLog.logDebug("Kafui|MagGlass", ">>> ACTION_CANCEL");
				mActivePointerId = -1;
				mPointerId2 = -1;
				break;
			}
		}
		// Consuming every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
