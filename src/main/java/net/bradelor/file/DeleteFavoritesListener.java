/*
 * Handles the delete-selected button on the Bookmark screen: if favorites exist and at least one
 * row is checked it opens a Yes/No confirmation, and otherwise it shows a short toast.
 */
package net.bradelor.file;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Toast;

class DeleteFavoritesListener implements View.OnClickListener {
	final Bookmark owner;

	DeleteFavoritesListener(final Bookmark owner) {
		this.owner= owner;
	}

	@Override
	public void onClick(final View v) {
		// nothingSelected lives on the Bookmark; it is reset on each click and cleared as soon as
		// a checked row is found.
		owner.nothingSelected=true;
		final String s = owner.prefs.getString("myFav", "");

		if (s.length()>0){
			final SparseBooleanArray checked = owner.listView.getCheckedItemPositions();
			// Scans every row position; e.g. with rows 0 to 4 and only row 3 checked, the flag
			// ends false and the dialog opens.
			for (int i = 0; i < owner.listView.getCount(); i ++){
				if (checked.get(i)){
					owner.nothingSelected=false;
				}
			}
			if (owner.nothingSelected){
				Toast.makeText(owner.getApplicationContext(), "Nothing Selected", Toast.LENGTH_SHORT).show();
				return;
			}

			final AlertDialog delFav = new AlertDialog.Builder(owner).create();

			delFav.setTitle("Delete Selected");
			delFav.setMessage("Are you sure you want to remove the selected favorites?");

			delFav.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new CancelDeleteListener(this));

			delFav.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DeleteFavoritesListener2(this));

			delFav.show();

		} else {
			Toast.makeText(owner.getApplicationContext(), "No Favorites", Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
