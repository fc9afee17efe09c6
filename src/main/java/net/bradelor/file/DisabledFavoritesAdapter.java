/*
 * Array adapter for the empty-favorites message: isEnabled returns false for every position, so
 * the list draws its rows but none can be selected or clicked.
 */
package net.bradelor.file;

import android.content.Context;
import android.widget.ArrayAdapter;

class DisabledFavoritesAdapter extends ArrayAdapter {

    final ClearFavoritesListener owner;

    DisabledFavoritesAdapter(final ClearFavoritesListener dialogProxy,
                             final Context context,
                             final int textViewResourceId,
                             final String[] objects) {
        super(context, textViewResourceId, objects);
        owner= dialogProxy;
    }

    @Override
    public boolean isEnabled(final int position){
        return false;
    }
}
