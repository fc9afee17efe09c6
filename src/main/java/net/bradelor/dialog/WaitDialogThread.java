/*
 * Runs a non-cancelable spinner ProgressDialog on its own looper thread. Once start() prepares the
 * looper, onLooperPrepared builds and shows the dialog with the given message. The caller ends it
 * with dismissAndQuit, which dismisses the dialog, waits 200 ms, then quits the looper so the
 * thread can finish.
 */
package net.bradelor.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.HandlerThread;

public class WaitDialogThread extends HandlerThread {

    Context context;
    String message;
    ProgressDialog dialog;

    public WaitDialogThread(Context context, String message) {
        super("WaitDlg");
        this.context = context;
        this.message = message;
        setDaemon(true);
    }

    /**
     * Must run after onLooperPrepared, because until then dialog is still null.
     */
    public static void dismissAndQuit(WaitDialogThread self) {
        self.dialog.dismiss();
        // give the dialog 200ms to dismiss before quitting the looper
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
        }
        self.getLooper().quit();
    }

    @Override
    protected void onLooperPrepared() {
        dialog = new ProgressDialog(this.context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(this.message);
        dialog.setCancelable(false);
        dialog.show();
    }

}
