/*
 * Toggles an item's selection when its list row is tapped and keeps the activity's selected byte
 * total in step with the checkboxes.
 */
package net.bradelor.ram;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import net.bradelor.R;

class ApkItemCheckListener implements AdapterView.OnItemClickListener
{
    final ObsoleteAPKs activity;
    
    ApkItemCheckListener(final ObsoleteAPKs activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        final CheckBox checkBox = (CheckBox)view.findViewById(R.id.multipleOption);
        // The checkbox is read before it is flipped, so the new selection is the opposite of its
        // current state. Example: checking a 5,000,000-byte item adds 5,000,000 to selectedSize,
        // and unchecking it subtracts the same amount.
        this.activity.apkAdapter.getApk(n).selected = (checkBox.isChecked() ^ true);
        checkBox.setChecked(checkBox.isChecked() ^ true);
        if (this.activity.apkAdapter.getApk(n).selected) {
            this.activity.selectedSize += this.activity.apkAdapter.getApk(n).size;
        }
        else {
            this.activity.selectedSize -= this.activity.apkAdapter.getApk(n).size;
        }
        this.activity.updateTotalSizeView();
    }
}
