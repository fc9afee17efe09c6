/*
 * Shows a message, either reusing a given Toast so that repeated calls replace its text or making
 * a new short toast when null is passed.
 */
package net.bradelor.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {


    public static void show(Context context, Toast toast, int resId) {
        // Resolves the string resource and passes it to the String overload.
        String message = context.getResources().getString(resId);
        ToastHelper.show(context, toast, message);
    }
    public static void show(Context context, Toast toast, String message) {


        if (toast != null) {
            toast.setText(message);
            toast.show();
        }
        else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
