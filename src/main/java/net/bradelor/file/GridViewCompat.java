/*
 * Wraps GridView's choice methods under the "C" names FileMain calls; each one delegates straight
 * to the GridView method of matching name.
 */
package net.bradelor.file;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.GridView;

/**
 * The file grid, with the choice methods FileMain calls under their "C" names.
 */
public class GridViewCompat extends GridView {

    public GridViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChoiceModeC(int choiceMode) {
        setChoiceMode(choiceMode);
    }

    public void setItemCheckedC(int position, boolean value) {
        setItemChecked(position, value);
    }

    public boolean isPositionChecked(int position) {
        return isItemChecked(position);
    }

    public int getCheckedItemCountC() {
        return getCheckedItemCount();
    }

    public SparseBooleanArray getCheckedItemPositionsC() {
        // Returns null when the choice mode is none, which is why CompressDialogListener checks
        // for null.
        return getCheckedItemPositions();
    }

    public void clearChoicesC() {
        clearChoices();
    }
}
