/*
 * Runs the interval timer loop for Background: a preparation phase, then work and rest phases for
 * each round, then cooldown, until the total time left reaches zero. On each pass, about every 50
 * ms, it recomputes phase and total time from the wall clock and writes them into Background's
 * shared fields, then sends handler message 3. A phase change sends message 1 or 2 and may play
 * sounds. While paused is true it idles without advancing, and the loop ends only when
 * stopRequested is true.
 */
package net.bradelor.timer;

import net.bradelor.R;

class TimerThread extends Thread
{
    final Background owner;
    /**
     * Starts at 1 because the first phase to end is preparation, which hands over to work.
     */
    private int timerState = 1;	//1: the next phase is work, 2: the next phase is rest



    /**
     * The preparation clock starts when the thread object is built, not when start() is called.
     */
    TimerThread(Background owner)
    {
        this.owner = owner;

        owner.phaseStartTime = System.currentTimeMillis();
        owner.phaseDuration = owner.prepDuration;
        owner.statusText = owner.getString(R.string.preptime);
        owner.currentRound = owner.phase;
    }



    @Override
    public void run()
    {
        while (!owner.stopRequested)
        {
            if (owner.totalMillis > 0)
            {
                // Elapsed time in the current phase. For example, phaseDuration 10000, elapsed
                // 4000 and pausedMillis 0 give remainingMillis 6000; with totalDuration 100000 and
                // finishedPhasesMillis 10000, totalMillis is 86000.
                owner.lastUpdate = System.currentTimeMillis() - owner.phaseStartTime;

                owner.remainingMillis = (owner.phaseDuration - owner.lastUpdate) + owner.pausedMillis;
                owner.totalMillis = (owner.totalDuration - owner.lastUpdate) + owner.pausedMillis - owner.finishedPhasesMillis;

                owner.handler.sendEmptyMessage(3);

                if (owner.remainingMillis <= 0)
                {
                    owner.initialLeftSound = owner.leftSoundSetting;

                    // phase grows by one when a work phase ends, so after the last round's rest
                    // this check fails and cooldown follows.
                    if (owner.phase <= owner.roundCount)
                    {
                        owner.handler.sendEmptyMessage(1);

                        if (timerState == 1)
                        {
                            timerState = 2;

                            // The ending phase's duration must be added before phaseDuration is
                            // replaced, or totalMillis would stop counting it.
                            owner.finishedPhasesMillis = owner.finishedPhasesMillis + owner.phaseDuration;	//Adds up the durations of the finished phases

                            owner.phaseDuration = owner.workDuration;

                            owner.statusText = owner.getString(R.string.work);

                            if (owner.soundEnabled)
                            {
                                owner.soundPool.play(owner.restSoundId, 1, 1, 0, 0, 1);
                                owner.soundPool.play(owner.workSoundId, 1, 1, 0, 0, 1);
                            }

                            owner.currentRound = owner.phase;
                        }

                        else
                        {
                            timerState = 1;
                            owner.phase = owner.phase + 1;

                            owner.finishedPhasesMillis = owner.finishedPhasesMillis + owner.phaseDuration;

                            owner.phaseDuration = owner.restDuration;

                            owner.statusText = owner.getString(R.string.rest);

                            if (owner.soundEnabled)
                                owner.soundPool.play(owner.blowSoundId, 1, 1, 0, 0, 1);
                        }
                    }

                    else
                    {
                        owner.handler.sendEmptyMessage(2);

                        owner.finishedPhasesMillis = owner.finishedPhasesMillis + owner.phaseDuration;

                        owner.phaseDuration = owner.cooldownDuration;

                        owner.statusText = owner.getString(R.string.cooldown);

                        if (owner.soundEnabled)
                            owner.soundPool.play(owner.coolSoundId, 1, 1, 0, 0, 1);
                    }

                    // Each new phase restarts its clock, and pause time from the phase that ended
                    // is not carried over.
                    owner.phaseStartTime = System.currentTimeMillis();
                    owner.pausedMillis = 0;
                }
            }

            else
            {
                // Runs on every pass while totalMillis is zero or less, until a stop is requested.
                owner.statusText = owner.getString(R.string.timerend);

                owner.setAlive(true);

                if (owner.soundEnabled)
                    owner.soundPool.play(owner.endSoundId, 1, 1, 0, 0, 1);
            }

            // No fields change while paused; because pausedMillis is added back above, time
            // counted in it does not shorten the phase.
            while (owner.paused)
            {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (owner.stopRequested)
                    break;
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
