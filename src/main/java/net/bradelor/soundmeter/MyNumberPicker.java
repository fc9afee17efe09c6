/*
 * Extends NumberPicker. After the superclass has built the widget, each constructor uses
 * reflection to replace the private selection divider's drawable with the app's main colour
 * resource. The exceptions named in the catches are printed, not rethrown.
 */
package net.bradelor.soundmeter;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

import net.bradelor.R;

public class MyNumberPicker extends NumberPicker {
	
	public MyNumberPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This runs after super(), so the superclass setup cannot overwrite the new divider.
		this.applyDividerColor();
	}

	public MyNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyDividerColor();
	}
	
	public MyNumberPicker(Context context) {
		super(context);
		this.applyDividerColor();
	}
	
	// Recolours the private selection divider of NumberPicker via reflection
	private void applyDividerColor(){
		Class<?> clazz = null;
		try {
			clazz = Class.forName("android.widget.NumberPicker");

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		Field selectionDivider = null;
		try {
			selectionDivider = clazz.getDeclaredField("mSelectionDivider");
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		try {
			// setAccessible lifts the private-access check, so the next set can write this
			// instance's field.
			selectionDivider.setAccessible(true);
			selectionDivider.set(this, getResources().getDrawable(R.color.main));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		
	}
	
}
