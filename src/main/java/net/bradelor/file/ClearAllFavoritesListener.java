/*
 * Asks for confirmation before all favourites are removed; both answer listeners get this
 * listener, through which they reach the Bookmark screen.
 */
package net.bradelor.file;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Clear All on the favourites screen: asks, then ClearFavoritesListener empties the list.
 */
class ClearAllFavoritesListener implements View.OnClickListener {
    final Bookmark bookmark;

    ClearAllFavoritesListener(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        // The dialog uses the Bookmark activity as its context, so it shows over that screen.
        AlertDialog dialog = new AlertDialog.Builder(bookmark).create();
        dialog.setTitle("Clear All");
        dialog.setMessage("Are you sure you want to remove all favorites?");
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new CancelClickListener(this));
        // Only Yes clears anything; No just hands off to CancelClickListener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new ClearFavoritesListener(this));
        dialog.show();
    }
}
