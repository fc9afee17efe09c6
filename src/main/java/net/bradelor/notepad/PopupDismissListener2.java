/*
 * Dismiss listener for NoteEditor's popup: it closes the window if it is still showing, then
 * clears the activity's reference through setPopupWindow, so null means no popup.
 */
package net.bradelor.notepad;

import android.widget.PopupWindow;

/**
 * PopupDismissListener's role for NoteEditor's menu popup: null means no popup.
 */
class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final NoteEditor activity;

    PopupDismissListener2(NoteEditor activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        NoteEditor.setPopupWindow(activity, null);
    }
}
