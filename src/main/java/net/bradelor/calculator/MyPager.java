/*
 * Extends ViewPager so that, on pages above item 1, a drag starting past the left quarter of the
 * screen is not taken for paging and goes to the page's own views. Changing page also updates
 * CalculatorAct.pageTitle and clears the Help2 and Help3 flags.
 */
package net.bradelor.calculator;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;

public class MyPager extends ViewPager
{
    private final ViewPager.SimpleOnPageChangeListener pageListener;
    private boolean onGraphPage = false;

    public MyPager(Context context)
    {
        super(context);
        pageListener = new PagerSelectListener(this);
        setOnPageChangeListener(pageListener);
    }

    public MyPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        pageListener = new PagerSettleListener(this);
        setOnPageChangeListener(pageListener);
    }
	
    /**
     * Ignores p_y and only measures x against the display width. For example, with a width of
     * 1080, 1080 / 4 = 270, so a touch at x = 300 returns true unless GraphFragment.freshStart is
     * set.
     */
    private boolean isBeyondEdge(float p_x, float p_y)
    {
    	
    	Display display = CalculatorAct.activity.getWindowManager().getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size);
    	int screenWidth = size.x;
    	
    	if(GraphFragment.freshStart == false && p_x > screenWidth / 4)
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    
    /**
     * Ignores its parameters and reads the current item from the static CalculatorAct.pager, so
     * that field must already be set.
     */
    protected void updateTitleForPage(PagerAdapter state, int position, int offset)
    {
    	if(CalculatorAct.pager.getCurrentItem() == 0)
    	{
    		onGraphPage = false;
    		
    		if(CalculatorAct.getBooleanPref("Help3") == true)
    		{
    			CalculatorAct.setBooleanPref("Help3", false);
    		}
    	}
    	else if(CalculatorAct.pager.getCurrentItem() == 1)
		{
    		onGraphPage = false;
    		
    		CalculatorAct.pageTitle = "Calculator";
		}
		else
		{
			onGraphPage = true;
			
			CalculatorAct.pageTitle = "Graph";
			
			if(CalculatorAct.getBooleanPref("Help2") == true)
			{
				CalculatorAct.setBooleanPref("Help2", false);
			}
		}
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
    	// Returning false leaves the drag to the child views; a drag starting inside the left
    	// quarter still reaches the normal paging logic.
    	if(onGraphPage == true && isBeyondEdge(ev.getX(), ev.getY()))
    	{
    		return false;
    	}
    	else
    	{
    		return super.onInterceptTouchEvent(ev);
    	}
    }
}
