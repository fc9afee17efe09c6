/*
 * Confirms the clear-history dialog: it deletes all stored records through the activity's
 * database, then shows the "No History" label in the activity's typeface and hides the message
 * view.
 */
package net.bradelor.pulse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import net.bradelor.R;

class ClearHistoryListener implements DialogInterface.OnClickListener {
    final PulseHistoryActivity activity;

    ClearHistoryListener(PulseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface _dialog, final int _which) {
        _dialog.dismiss();

        activity.database.clearRecords();

        // The list adapter is refreshed only if records can still be loaded after the clear.
        if (activity.database.loadRecords().size() >= 1)
            activity.adapter.notifyDataSetChanged();


        (activity.findViewById(R.id.noHistoryTv)).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.noHistoryTv)).setTypeface(activity.typeface);
        ((TextView) activity.findViewById(R.id.noHistoryTv)).setText("No History");
        activity.msg.setVisibility(View.GONE);
    }
}
