/*
 * Touch handler that always returns false, so the touch is never consumed and the view still
 * handles it normally.
 */
package net.bradelor.unitconverter;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
	
	final UnitConverterActListMode activity;

	TouchListener(UnitConverterActListMode activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getId();
        return false;
	}



}
