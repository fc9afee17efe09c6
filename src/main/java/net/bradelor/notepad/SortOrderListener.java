/*
 * Saves the sort choice picked in a dialog and rebuilds both note lists with fresh notes.
 */
package net.bradelor.notepad;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ArrayAdapter;

class SortOrderListener implements DialogInterface.OnClickListener {
    private final ArrayAdapter adapter;
    final NotePadAct activity;

    SortOrderListener(NotePadAct activity, ArrayAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        final SharedPreferences.Editor editor =
                activity.preferences.edit();
        editor.putString("DEFAULT_SORT_ORDER", activity.getSortOrder(item));
        editor.putInt("INDEX", item);
        // commit writes synchronously, so the new DEFAULT_SORT_ORDER and INDEX are stored before
        // getNotes runs below.
        editor.commit();
        dialog.dismiss();
        // Each list gets its own new adapter from a separate getNotes call, so the notes list and
        // the colour list both show the newly read order.
        activity.noteListAdapter = new NoteListAdapter(activity,
                activity.getNotes());
        activity.noteListView.setAdapter(activity.noteListAdapter);

        activity.colorListAdapter = new ColorListAdapter(activity,
                activity.getNotes());
        activity.colorListView.setAdapter(activity.colorListAdapter);
    }
}
