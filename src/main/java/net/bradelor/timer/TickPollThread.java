/*
 * Drives Play's screen refresh by posting an empty message to its handler about every 50 ms until
 * stopRequested is set.
 */
package net.bradelor.timer;

class TickPollThread extends Thread
{
    final Play owner;



    TickPollThread(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void run()
    {
        while (!owner.stopRequested)
        {
            owner.handler.sendEmptyMessage(0);

            try {
                // An interrupt only cuts this sleep short; the loop keeps going until the flag is
                // set.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
