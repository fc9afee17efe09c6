/*
 * Opens Play's settings dialog when the reset button is tapped.
 */
package net.bradelor.timer;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
    final Play owner;



    ResetClickListener(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(View v)
    {
        owner.setupSettingsDialog();
    }
}
