/*
 * Clears the activity's popup reference when the popup closes, first dismissing the popup if it
 * still shows, so later null checks see no open popup.
 */
package net.bradelor.notepad;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final NotePadAct activity;

    PopupDismissListener(NotePadAct activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        activity.popupWindow = null;
    }
}
