/*
 * Toggles Play between playing and paused, swapping the button icon and, when the service is
 * bound, pausing or resuming Background to match.
 */
package net.bradelor.timer;

import android.view.View;

import net.bradelor.R;

class PlayPauseClickListener implements View.OnClickListener
{
    final Play owner;



    PlayPauseClickListener(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(View v)
    {
        if (owner.playing)
        {
            owner.playPauseButton.setImageResource(R.drawable.action_play_t);
            owner.playing = false;

            // When the service is not bound, only the local flag and icon change; the timer itself
            // is untouched.
            if (owner.serviceBound)
                owner.timerService.setPaused(true);
        }

        else
        {
            owner.playPauseButton.setImageResource(R.drawable.action_pause_t);
            owner.playing = true;

            if (owner.serviceBound)
                owner.timerService.setPaused(false);
        }
    }
}
