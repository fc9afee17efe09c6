/*
 * Shows the same how-to-clear-cache toast whenever any list item is tapped; the row, position and
 * id are not read.
 */
package net.bradelor.ram;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.bradelor.R;

class HowToClearItemListener implements AdapterView.OnItemClickListener
{
    final ObsoleteAPKs activity;
    
    HowToClearItemListener(final ObsoleteAPKs activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        Toast.makeText(this.activity, this.activity.getString(R.string.how_to_clear_cache), 1).show();
    }
}
