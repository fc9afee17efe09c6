/*
 * Handles a tap on a list row's delete button by showing a confirmation dialog named after that
 * row's title. The dialog's OK and CANCEL listeners read this object's context, list id and
 * adapter.
 */
package net.bradelor.reminder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

class DeleteListClickListener implements View.OnClickListener {
	final ListCursorAdapter adapter;
	final Context context;
	final TextView titleView;
	final String listId;

	DeleteListClickListener(ListCursorAdapter listCursorAdapter, Context context, TextView titleView, String string) {
		this.adapter = listCursorAdapter;
		this.context = context;
		this.titleView = titleView;
		// listId is the row's _id as text; both deletes in DeleteConfirmListener use it as their
		// bound argument.
		this.listId = string;
	}
	@Override
    public void onClick(View view) {
		
		// Wrapping the context with the Holo light dialog theme sets the dialog's look apart from
		// the host's theme.
		ContextThemeWrapper theme = new ContextThemeWrapper( context, android.R.style.Theme_Holo_Light_Dialog );
        AlertDialog.Builder builder = new AlertDialog.Builder(theme);
        TextView aName = titleView;
        // The title is read when the button is tapped; for example, a row titled Groceries gives
        // "Delete Groceries and all the items in it?".
        builder.setMessage("Delete " + aName.getText().toString() + " and all the items in it?");
        builder.setTitle("Delete list");
        builder.setPositiveButton("OK", new DeleteConfirmListener(this));
        
        builder.setNegativeButton("CANCEL", new DeleteCancelListener(this));
        
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
