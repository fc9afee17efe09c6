/*
 * Background timer for the KafuiUtils splash that waits 880 ms and then starts BuddyMainAct from
 * its finally block.
 */
package net.bradelor;

import android.content.Intent;

// Extend Thread
class SplashThread extends Thread
{

  final KafuiUtils activity;
  private final KafuiUtils target;

  SplashThread(KafuiUtils activity, KafuiUtils target)
  {
    this.activity = activity;
    this.target = target;      
  }
  
  @Override
  public void run()
  {
    try
    {
      synchronized(this)
      {
        // wait needs this thread's own monitor, hence the synchronized block; it returns after 880
        // ms unless interrupted or notified.
        wait(880);
      }
    }
    
    catch(InterruptedException e)
    {
      e.printStackTrace();
      // On interruption the splash activity is finished, yet the finally block below still starts
      // the main activity.
      activity.finish();
      return;
    }
    
    // Starts the main activity, also after an interruption
    finally
    {
      Intent i = new Intent();
      i.setClass(target, BuddyMainAct.class);

      activity.startActivity(i);
    }      
  }
  
}
