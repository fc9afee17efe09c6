/*
 * Reverse-geocodes one latitude/longitude pair off the calling thread and posts the resulting
 * address text to a handler. The lines of the first match are joined with newlines. Whatever the
 * outcome, the finally block sends one message with code 1 and an "address" string.
 */
package net.bradelor.speed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class GeocodeThread extends Thread
{
   private final Context context;
   private final Handler handler;
   private final double latitude;
   private final double longitude;

   GeocodeThread(final Context context, final Handler handler,
         final double latitude, final double longitude)
   {
      this.context = context;
      this.handler = handler;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Override
   public void run()
   {
      final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
      String result = null;
      try
      {
         // Asks for at most one result; the list can be empty when no address is known for the
         // point.
         List<Address> addressCoder = geocoder.getFromLocation(latitude,
               longitude, 1);
         if (addressCoder != null && addressCoder.size() > 0)
         {
            final Address address = addressCoder.get(0);
            final StringBuilder sb = new StringBuilder();
            // The bound is inclusive. An address without lines reports -1, so result becomes ""
            // rather than null. Lines "A" and "B" give "A\nB\n".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
            {
               sb.append(address.getAddressLine(i)).append("\n");
            }
            result = sb.toString();
         }
      } catch (IOException e)
      {
         Log.e("LocationAddress", "Unable connect to Geocoder", e);
      } finally
      {
         // This also runs after an IOException, so the receiver always gets text; when there is no
         // match, "\n.." is sent.
         final Message message = Message.obtain();
         message.setTarget(handler);
         if (result != null)
         {
            message.what = 1;
            final Bundle bundle = new Bundle();
            result = "\n" + result;
            bundle.putString("address", result);

            message.setData(bundle);
         } else
         {
            message.what = 1;
            final Bundle bundle = new Bundle();
            result = "\n..";
            bundle.putString("address", result);
            message.setData(bundle);
         }
         message.sendToTarget();
      }
   }

}
