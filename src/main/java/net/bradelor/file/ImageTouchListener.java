/*
 * Touch handler for a view showing fileMain.folderBitmap. A finger-down on a non-transparent pixel
 * shows searchResultGrid, sets gridVisible and hides the soft keyboard. The hit test compares
 * view-local coordinates with the bitmap's size, so pixels line up only if the view draws the
 * bitmap unscaled at its origin.
 */
package net.bradelor.file;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener
{
	final FileMain fileMain;

	ImageTouchListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public boolean onTouch( final View view, final MotionEvent event )
	{
	  boolean eventConsumed = false;
	  final int x = ( int )event.getX();
	  final int y = ( int )event.getY();
	  
	  switch( event.getAction() )
	  {
	    case MotionEvent.ACTION_DOWN:
	    {
	      // These bounds checks keep getPixel in range, since it throws for coordinates outside
	      // the bitmap.
	      final boolean isInsideX = x >= 0 & x < fileMain.folderBitmap.getWidth();
	      final boolean isInsideY = y >= 0 & y < fileMain.folderBitmap.getHeight();
	      if( isInsideX & isInsideY )
	      {
	        // Only a touch on a visible pixel opens the letter index; any touch inside is consumed
	        final int color = fileMain.folderBitmap.getPixel( x, y );
	        
	        if( color != Color.TRANSPARENT )
	        {
	        	fileMain.searchResultGrid.setVisibility(View.VISIBLE);
	        	fileMain.gridVisible = true;
	          	fileMain.inputMethodManager.hideSoftInputFromWindow(fileMain.searchInput.getWindowToken(), 0);
	        }
	        eventConsumed = true;
	      }
	      break;
	    }
	  }

	  return eventConsumed;
	}
}
