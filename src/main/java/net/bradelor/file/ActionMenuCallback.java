/*
 * Closes the main screen's overlays when panels are reset: it clears panelsOpen, hides the soft
 * keyboard tied to searchInput's window, and hides popupMenu, dotsMenuPopup and dotsMenuPopupLib.
 */
package net.bradelor.file;

import android.view.View;

class ActionMenuCallback extends MenuActionBase
{
	final FileMain fileMain;

	ActionMenuCallback(FileMain fileMain) {
		super();
		this.fileMain = fileMain;
	}

	@Override
	public boolean shouldInterceptBack() {
		return false;
	}

	@Override
	public void resetPanels() {
		fileMain.panelsOpen = false;
		fileMain.inputMethodManager.hideSoftInputFromWindow(fileMain.searchInput.getWindowToken(), 0);
		fileMain.popupMenu.setVisibility(View.GONE);
		fileMain.dotsMenuPopup.setVisibility(View.GONE);
		fileMain.dotsMenuPopupLib.setVisibility(View.GONE);
	}
}
