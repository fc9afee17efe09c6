/*
 * Closes the charge screen's popup window on the handler it is posted to. A showing popup is
 * dismissed, and any exception is printed. The reference is then set to null whether or not the
 * popup was showing.
 */
package net.bradelor.battery;

class DismissDialogRunnable implements Runnable {
    final DismissTimerTask task;

    DismissDialogRunnable(DismissTimerTask dismisstimertask) {
        task = dismisstimertask;
    }

    public void run() {
        if (task.activity.popupWindow != null) {
            if (task.activity.popupWindow.isShowing()) {
                try {
                    task.activity.popupWindow.dismiss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            task.activity.popupWindow = null;
        }
    }
}
