/*
 * Hides fileMain.dotsMenuPopupLib once the watched view loses focus; gaining focus leaves the
 * popup unchanged.
 */
package net.bradelor.file;

import android.view.View;

class ThirdOverlayFocusListener implements View.OnFocusChangeListener
{
	final FileMain fileMain;

	ThirdOverlayFocusListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(!hasFocus)
		{
			fileMain.dotsMenuPopupLib.setVisibility(View.GONE);
		}
	}
}
