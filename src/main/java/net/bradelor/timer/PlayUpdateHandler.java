/*
 * Refreshes Play's screen from Background on each message, whatever its code. It syncs the pause
 * icon, status, phase time, round text and total time, and closes the activity once the service
 * reports isAlive.
 */
package net.bradelor.timer;

import android.os.Handler;
import android.os.Message;

import net.bradelor.R;

class PlayUpdateHandler extends Handler
{
    final Play owner;



    PlayUpdateHandler(Play owner)
    {
        // The no-argument Handler binds to the Looper of the thread that creates it, so
        // handleMessage runs on that thread.
        super();

        this.owner = owner;
    }



    @Override
    public void handleMessage(Message msg)
    {
        if (owner.serviceBound)
        {
            // The service can be paused from outside this screen, for example by an incoming call,
            // so its state is copied back into the play button here.
            if (owner.timerService.isPaused())
            {
                owner.playing = false;
                owner.playPauseButton.setImageResource(R.drawable.action_play_t);
            }

            if (owner.playing)
                owner.statePrint.setText(owner.timerService.getStatusText());

            else
                owner.statePrint.setText(owner.timerService.getStatusText() + owner.getString(R.string.pausemessage));

            owner.stateVal.setText(owner.formatMs(owner.timerService.getRemainingMillis()));
            owner.roundVal.setText(owner.timerService.getProgressText());
            owner.totalLeftVal.setText(owner.formatHms(owner.timerService.getTotalMillis()));

            // Stops the service and closes the screen, in the same order as StopConfirmListener.
            if (owner.timerService.isAlive())
            {
                owner.playing = true;
                owner.stopAndUnbindService();

                owner.finish();
            }
        }
    }
}
