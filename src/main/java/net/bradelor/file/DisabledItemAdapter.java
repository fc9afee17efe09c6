/*
 * Array adapter over plain strings whose rows all report as disabled, so a ListView shows them but
 * does not let them be clicked or selected.
 */
package net.bradelor.file;

import android.content.Context;
import android.widget.ArrayAdapter;

class DisabledItemAdapter extends ArrayAdapter {
    final FileMain fileMain;

    DisabledItemAdapter(FileMain fileMain, Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.fileMain = fileMain;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
