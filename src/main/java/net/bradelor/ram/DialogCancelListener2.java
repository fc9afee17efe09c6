package net.bradelor.ram;

import android.content.DialogInterface;

/**
 * Manages onClick listener for cancel button
 *
 */
class DialogCancelListener2 implements DialogInterface.OnClickListener
{
    final ClearAppsCache cache;

    /**
     * Constructor that sets the activity;
     */
    DialogCancelListener2(ClearAppsCache cache)
    {
        this.cache = cache;
    }

    /**
     * Cancels dialog
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // cancel() also runs any OnCancelListener set on the dialog before dismissing it.
        dialog.cancel();
    }
}
