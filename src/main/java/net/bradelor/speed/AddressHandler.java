package net.bradelor.speed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Handler, specifically designed to update the TextView to display the address
 * information for the current location.
 */
class AddressHandler extends Handler
{
   /**
    * Any what other than 1 clears the label. The handler must be created on the UI thread, because
    * it updates a view.
    */
   @Override
   public void handleMessage(final Message message)
   {
      String result;
      switch (message.what)
      {
      case 1:
         final Bundle bundle = message.getData();
         result = bundle.getString("address");
         break;
      default:
         result = null;
      }
      SpeedAct.addressView.setText(result);
   }
}
