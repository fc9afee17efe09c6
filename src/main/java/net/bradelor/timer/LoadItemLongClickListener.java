/*
 * Handles a long press on a saved entry in Load by asking the user to confirm deletion. Yes hands
 * the pressed position to a DeleteConfirmListener, which calls Load.deleteEntry; No has no
 * listener, so it only closes the dialog.
 */
package net.bradelor.timer;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

import net.bradelor.R;

class LoadItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final Load owner;



    LoadItemLongClickListener(Load owner)
    {
        this.owner = owner;
    }



    /**
     * Asks for confirmation before deleting the entry at this position. Returning true reports
     * the long press as consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Wraps the activity in a light device-default dialog theme, so the dialog uses that theme
        // whatever the activity's own theme is.
        new AlertDialog.Builder(new ContextThemeWrapper(owner, android.R.style.Theme_DeviceDefault_Light_Dialog))
                .setMessage(owner.getString(R.string.deleteit))
                .setPositiveButton(owner.getString(R.string.yes), new DeleteConfirmListener(this, position))
                .setNegativeButton(owner.getString(R.string.no), null)
                .show();

        return true;
    }
}
