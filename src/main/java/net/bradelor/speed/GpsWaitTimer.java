package net.bradelor.speed;

import android.os.CountDownTimer;
import android.widget.Toast;

import net.bradelor.R;

/**
 * No-signal watchdog: fires once after its total time unless a fix cancels it.
 */
public class GpsWaitTimer extends CountDownTimer {
   final Speedoo speedoo;
      
      public GpsWaitTimer(Speedoo speedic, long totalTime, long interval) {
         super(totalTime,interval);
         this.speedoo = speedic;
      }
      @Override
      public void onFinish() {
         
         /* No GPS signal within the timer's time:
          * toast "wait for gps signal" and wait again.
          * A new GPS fix cancels the timer.
          */
         Toast.makeText(speedoo.getContext(), R.string.toast_wait_for_GPS, Toast.LENGTH_SHORT).show();
         
         // since GPS is lost, do this:
         speedoo.gpsTimer = new GpsWaitTimer(speedoo, 3000 , 1000);
         // Restarting here repeats the toast every 3 s until a fix or stopUpdates cancels it.
         speedoo.gpsTimer.start();
        
      }
      @Override
      public void onTick(long millisUntilFinished) {
      }
   }
