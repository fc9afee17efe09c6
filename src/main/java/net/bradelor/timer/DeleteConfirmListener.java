/*
 * Deletes a saved entry once the user confirms in the dialog built by LoadItemLongClickListener.
 */
package net.bradelor.timer;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final LoadItemLongClickListener owner;
    /**
     * List position captured when the dialog was built.
     */
    private final int position;



    DeleteConfirmListener(LoadItemLongClickListener owner, int position)
    {
        this.owner = owner;
        this.position = position;
    }



    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Reaches Load through the long-click listener that created this one.
        owner.owner.deleteEntry(position);
    }
}
