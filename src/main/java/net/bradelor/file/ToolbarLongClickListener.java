/*
 * Shows a view's content description as a short toast on long press; when there is none, returning
 * false leaves the long press to other handlers.
 */
package net.bradelor.file;

import android.view.View;
import android.widget.Toast;

/**
 * A long press on a toolbar button names it, from its content description.
 */
class ToolbarLongClickListener implements View.OnLongClickListener {
    final FileMain fileMain;

    ToolbarLongClickListener(FileMain fileMain) {
        this.fileMain = fileMain;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getContentDescription() == null) {
            return false;
        }
        Toast.makeText(fileMain, v.getContentDescription(), Toast.LENGTH_SHORT).show();
        return true;
    }
}
