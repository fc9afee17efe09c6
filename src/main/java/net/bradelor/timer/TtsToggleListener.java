/*
 * Toggles spoken sound in Play, swapping the button icon and passing the new setting to Background
 * when the service is bound.
 */
package net.bradelor.timer;

import android.view.View;

import net.bradelor.R;

class TtsToggleListener implements View.OnClickListener
{
    final Play owner;



    TtsToggleListener(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(View v)
    {
        if (owner.soundOn)
        {
            owner.soundOn = false;
            owner.soundButton.setImageResource(R.drawable.ic_mute_tts);
        }

        else
        {
            owner.soundOn = true;
            owner.soundButton.setImageResource(R.drawable.ic_speak_tts);
        }

        // When unbound, only soundOn and the icon change; the service learns the setting only if a
        // later toggle happens while bound.
        if (owner.serviceBound)
            owner.timerService.setSoundEnabled(owner.soundOn);
    }
}
