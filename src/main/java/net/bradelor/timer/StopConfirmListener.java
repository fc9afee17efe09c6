/*
 * Confirms stopping the timer: stops and unbinds Background, then closes the Play activity.
 */
package net.bradelor.timer;

import android.content.DialogInterface;

class StopConfirmListener implements DialogInterface.OnClickListener
{
    final Play owner;



    StopConfirmListener(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Same sequence as PlayUpdateHandler uses when the timer ends.
        owner.playing = true;
        owner.stopAndUnbindService();

        owner.finish();
    }
}
