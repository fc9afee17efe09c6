/*
 * Positive-button handler for the delete-list confirmation. It removes the list row and every item
 * row whose list_id matches, then tells the adapter's callback so the host can refresh.
 */
package net.bradelor.reminder;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteListClickListener deleteListClickListener;

	DeleteConfirmListener(DeleteListClickListener deleteListClickListener) {
		this.deleteListClickListener = deleteListClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
        ListDatabaseHelper listDbHelper = new ListDatabaseHelper(deleteListClickListener.context);
        SQLiteDatabase db = listDbHelper.getWritableDatabase();
        db.delete("list", "_id=?", new String[] {deleteListClickListener.listId});
        // The item table's foreign key declares no ON DELETE action, so this second delete is what
        // removes the list's items.
        db.delete("item", "list_id=?", new String[] {deleteListClickListener.listId});
        if(deleteListClickListener.adapter.callback != null) {
            deleteListClickListener.adapter.callback.onListDeleted();
        }
    }
}
