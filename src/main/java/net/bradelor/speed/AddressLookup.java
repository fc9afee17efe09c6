/*
 * Starts a background reverse-geocoding thread for the given coordinates; its outcome is posted to
 * the supplied handler.
 */
package net.bradelor.speed;

import android.content.Context;
import android.os.Handler;

public class AddressLookup
{

   public static void startLookup(final double latitude, final double longitude,
         final Context context, final Handler handler)
   {
      new GeocodeThread(context, handler, latitude, longitude).start();
   }

}
