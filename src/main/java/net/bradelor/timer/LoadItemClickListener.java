/*
 * Applies a saved entry when its row in Load's list is tapped, passing the row position to
 * Load.applyEntry; the row id is not used.
 */
package net.bradelor.timer;

import android.view.View;
import android.widget.AdapterView;

class LoadItemClickListener implements AdapterView.OnItemClickListener
{
    final Load owner;



    LoadItemClickListener(Load owner)
    {
        this.owner = owner;
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        owner.applyEntry(position);
    }
}
