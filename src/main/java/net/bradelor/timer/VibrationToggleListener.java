/*
 * Toggles vibration in Play, swapping the button icon and passing the new setting to Background
 * when the service is bound.
 */
package net.bradelor.timer;

import android.view.View;

import net.bradelor.R;

class VibrationToggleListener implements View.OnClickListener
{
    final Play owner;



    VibrationToggleListener(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(View v)
    {
        if (owner.vibrationOn)
        {
            owner.vibrationOn = false;
            owner.vibrationButton.setImageResource(R.drawable.vibrationoff);
        }

        else
        {
            owner.vibrationOn = true;
            owner.vibrationButton.setImageResource(R.drawable.vibrationon);
        }

        // When unbound, only vibrationOn and the icon change, so the service keeps its old
        // vibration setting until a later toggle happens while bound.
        if (owner.serviceBound)
            owner.timerService.setVibrationEnabled(owner.vibrationOn);
    }
}
