/*
 * Pauses the timer in Background when the phone starts ringing; idle and any other call state
 * leave it as it is.
 */
package net.bradelor.timer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener
{
    final Background owner;



    CallStateListener(Background owner)
    {
        this.owner = owner;
    }



    @Override
    public void onCallStateChanged(int state, String incomingNumber)
    {
        switch (state)
        {
            case TelephonyManager.CALL_STATE_IDLE:	//No call, do nothing
                break;

            case TelephonyManager.CALL_STATE_RINGING:

                // Checking paused first avoids calling setPaused again when the timer is already
                // paused.
                if (!owner.paused)
                    owner.setPaused(true);

                break;
        }
    }
}
