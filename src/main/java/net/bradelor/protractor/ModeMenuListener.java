/*
 * Handles taps in the mode menu dialog by list position: 0 opens ProtractorPreferenceActivity, 1
 * shows help, and any other position does nothing. The positions follow the order in which
 * ProtractorAct.onCreateDialog adds the items.
 */
package net.bradelor.protractor;

import android.content.DialogInterface;
import android.content.Intent;

class ModeMenuListener implements DialogInterface.OnClickListener {

    final ProtractorAct activity;

    ModeMenuListener(final ProtractorAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        switch (which) {

            case 0:
                activity.startActivity(new Intent(activity.getBaseContext(), ProtractorPreferenceActivity.class));
                break;

            case 1:
                activity.showHelp();
                break;
        }
    }
}
