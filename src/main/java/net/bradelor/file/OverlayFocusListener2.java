/*
 * Hides fileMain.popupMenu when the watched view loses focus; gaining focus leaves the menu as it
 * is.
 */
package net.bradelor.file;

import android.view.View;

class OverlayFocusListener2 implements View.OnFocusChangeListener
{
	final FileMain fileMain;

	OverlayFocusListener2(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(!hasFocus)
		{
			fileMain.popupMenu.setVisibility(View.GONE);
		}    
	}
}
