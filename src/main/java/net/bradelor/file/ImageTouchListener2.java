/*
 * On finger-down over a non-transparent pixel of fileMain.folderBitmap, measured in view-local
 * coordinates, shows searchResultGrid, sets gridVisible and hides the soft keyboard.
 */
package net.bradelor.file;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener2 implements View.OnTouchListener
{
	final FileMain fileMain;

	ImageTouchListener2(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public boolean onTouch( final View view, final MotionEvent event )
	{
	  final int x = ( int )event.getX();
	  final int y = ( int )event.getY();
	  
	  switch( event.getAction() )
	  {
	    case MotionEvent.ACTION_DOWN:
	    {
	      // Bounds are checked first because getPixel throws for coordinates outside the bitmap.
	      final boolean isInsideX = x >= 0 & x < fileMain.folderBitmap.getWidth();
	      final boolean isInsideY = y >= 0 & y < fileMain.folderBitmap.getHeight();
	      if( isInsideX & isInsideY )
	      {
	        // Only a touch on a visible pixel opens the letter index
	        final int color = fileMain.folderBitmap.getPixel( x, y );
	        
	        if( color != Color.TRANSPARENT )
	        {
	        	fileMain.searchResultGrid.setVisibility(View.VISIBLE);
	        	fileMain.gridVisible = true;
	          	fileMain.inputMethodManager.hideSoftInputFromWindow(fileMain.searchInput.getWindowToken(), 0);
	        }
	      }
	      break;
	    }
	  }

	  // Returns false even on a hit, so the touch still goes on to the view's own touch and click
	  // handling.
	  return false;
	}
}
