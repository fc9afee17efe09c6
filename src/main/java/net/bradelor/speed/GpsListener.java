package net.bradelor.speed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.widget.Toast;

import net.bradelor.R;

class GpsListener implements LocationListener {

   final Speedoo speedoo;
   
   GpsListener(Speedoo speedic) {
      this.speedoo = speedic;
   }

   @Override
   public void onLocationChanged(Location location) {
      // getSpeed is in m/s, and 0 when the fix carries no speed.
      speedoo.speedMps = location.getSpeed();
      speedoo.displaySpeed = speedoo.speedMps * speedoo.speedFactor;

      // Max speed only grows, and only while meters are on.
      if ((speedoo.speedMps > speedoo.maxSpeed) & (speedoo.updateMeters)) { // whenever ALL meters permit, also count the max speed
         speedoo.maxSpeed = speedoo.speedMps;  // this is in m/s, do NOT transfer to km/h here
      }

      // restart the no-signal timer, it finishes after 3 seconds without GPS
      speedoo.gpsTimer.cancel();
      // 3000 ms total with 1000 ms ticks; onTick does nothing.
      speedoo.gpsTimer = new GpsWaitTimer(speedoo, 3000 , 1000);
      speedoo.gpsTimer.start();

      // time of the previous sample was read, to calculate the time difference between this and the previous
      // if no previous sample time, it means this is the FIRST RUN:
      speedoo.prevTime = speedoo.lastTime;
      // On the first fix prevTime becomes 0, which the check below uses to skip it.
      speedoo.lastTime = System.currentTimeMillis();
      
      // Gaps of 60000 ms or more add nothing, so a long signal loss is not bridged at the last
      // speed.
      speedoo.timeDelta =  speedoo.lastTime - speedoo.prevTime;
      
      
      // record distance and average speed; stopped samples count only if includeStill is set
      if ((speedoo.prevTime != 0 ) & (speedoo.timeDelta < 60000) & speedoo.updateMeters) {
         // skip the first sample and gaps of a minute or more
         
         speedoo.tripmeter += (long) (speedoo.timeDelta * speedoo.speedMps /100);
         // ms times m/s gives millimetres, /100 gives decimetres: 1000 ms at 20 m/s adds 200 (20
         // m) to both meters.
         speedoo.odometer += (long) (speedoo.timeDelta * speedoo.speedMps /100);
         
         if (speedoo.speedMps!=0) {
            // Tenths of m/s, cut: 12.34 m/s adds 123.
            speedoo.speedSum += (long) (10*speedoo.speedMps);
            speedoo.speedCount++;
         } else if ((speedoo.speedMps==0) & speedoo.includeStill) {
            speedoo.speedSum += (long) (10*speedoo.speedMps);
            speedoo.speedCount++;
         }
      } 
      
      // Labels and needle refresh on every fix, even with meters stopped.
      speedoo.updateLabels();
      speedoo.invalidate();
   }

   @Override
   public void onProviderDisabled(String provider) 
   {
   }

   @Override
   public void onProviderEnabled(String provider) 
   {
   }

   @Override
   public void onStatusChanged(String provider, int status, Bundle extras) 
   {
      // Only OUT_OF_SERVICE gets a toast; other status values are ignored.
      switch (status) 
      {
      case LocationProvider.OUT_OF_SERVICE:
         Toast.makeText(speedoo.getContext(), R.string.toast_gps_out_of_service, Toast.LENGTH_SHORT).show();
      break;
      }
      
   }

}
