/*
 * A row view that inflates a given layout into itself and shows a currency's name and ISO code in
 * two text views found by id. Both constructors run the same inflation, so the setters work right
 * after construction. The layout must contain both ids, or the setters reach null views.
 */
package net.bradelor.currency;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.bradelor.R;

public class CurrencyView extends LinearLayout {
	
	protected TextView nameView;
	protected TextView isoView;
	
	private void initViews(Context context, int layoutId) {
		inflate(context, layoutId, this);	
		this.nameView = (TextView) findViewById(R.id.currencyNameTextView);
		this.isoView = (TextView) findViewById(R.id.currencyIsoTextView);
	}
	
	public CurrencyView(Context context, int layoutId) {
		super(context);
		initViews(context, layoutId);
	}
	
	public CurrencyView(Context context, AttributeSet attrs, int layoutId) {
		super(context, attrs);
		initViews(context, layoutId);		
	}		
	
	public void setIso(String isoString) {
		isoView.setText(isoString);
	}
	
	public void setName(String name) {
		nameView.setText(name);
	}
	
	/**
	 * Colours both texts together so that the name and the code always match.
	 */
	public void setTextColor(int color) {
		isoView.setTextColor(color);
		nameView.setTextColor(color);
	}
}
