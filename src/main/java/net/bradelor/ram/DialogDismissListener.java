package net.bradelor.ram;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog
 *
 */
class DialogDismissListener implements View.OnClickListener
{
    final ClearAppsCache cache;
    final Dialog dialog;

    /**
     * Constructor that sets the activity and dialog
     */
    DialogDismissListener(ClearAppsCache cache, Dialog dialog)
    {
        this.cache = cache;
        this.dialog = dialog;
    }

    /**
     * Method to cancel dialog
     */
    @Override
    public void onClick(View view)
    {
        // cancel() also runs any OnCancelListener set on the dialog before dismissing it.
        dialog.cancel();
    }
}
