/*
 * Opens TimerAct's duration dialog with type 0 when the view is tapped.
 */
package net.bradelor.timer;

import android.view.View;

class DialogOpenClickListener implements View.OnClickListener
{
    final TimerAct owner;



    DialogOpenClickListener(TimerAct owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(View v)
    {
        owner.showTimeDialog(0);
    }
}
