/*
 * Hides fileMain.dotsMenuPopup once the watched view loses focus; gaining focus leaves the popup
 * unchanged.
 */
package net.bradelor.file;

import android.view.View;

class SecondOverlayFocusListener implements View.OnFocusChangeListener
{
	final FileMain fileMain;

	SecondOverlayFocusListener(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if(!hasFocus)
		{
			fileMain.dotsMenuPopup.setVisibility(View.GONE);
		}
	}
}
