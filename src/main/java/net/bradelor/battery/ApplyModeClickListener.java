/*
 * Applies the power mode chosen on the customised-mode screen to the device, then closes that
 * screen. One click works through mobile data, airplane mode, Wi‑Fi, Bluetooth, ringer mode,
 * brightness, master sync and screen-off timeout in that order, reading each choice from the
 * activity's settings object or fields. Most steps catch their own exceptions, so a failing one
 * does not skip the rest. It then stores the settings as JSON, returns RESULT_OK with
 * launch-intent flags set to 1 and finishes the activity.
 */
package net.bradelor.battery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

class ApplyModeClickListener implements View.OnClickListener {

  /**
   * Holds the airplane state read just before a possible write, so !airplaneModeOn is the new
   * state sent in the broadcast.
   */
  private boolean airplaneModeOn;
  final BT_Advance_Customized_Mode activity;


  ApplyModeClickListener(BT_Advance_Customized_Mode activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // getLowAlert drives mobile data: true turns it on, false turns it off. This only runs on
    // screens smaller than LARGE, which includes an uncomputed flag of 0. Data is only switched
    // when it differs from the current state.
    if(!activity.settings.getLowAlert())
    {
      if (activity.deviceSizeFlag < Configuration.SCREENLAYOUT_SIZE_LARGE) {
        // Any exception from the BattState calls is only logged, so the later steps still run.
        try {
          if (BattState.isMobileDataEnabled(activity)) {
            BattState.setMobileDataEnabled(false, activity);
          }
        } catch (Exception e) {
          Log.e("mobiledata", e.toString());
        }
      }
    }
    else{

      if (activity.deviceSizeFlag < Configuration.SCREENLAYOUT_SIZE_LARGE) {

        try {
          if (!BattState.isMobileDataEnabled(activity)) {
            BattState.setMobileDataEnabled(true, activity);
          }
        } catch (Exception e) {
          Log.e("mobiledata", e.toString());
        }
      }
    }


    // getChargeAlert, set by PowerSaveToggleListener, picks the wanted airplane state: true turns
    // it on, false turns it off. The work is done only below API 17 (JELLY_BEAN_MR1), and both
    // screen-size branches run the same steps.
    if(activity.settings.getChargeAlert())
    {
      // For Smartphones
      if (activity.deviceSizeFlag < Configuration.SCREENLAYOUT_SIZE_LARGE) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

          try {
            // A missing setting reads as 0, which counts as off.
            airplaneModeOn = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;

            if(!airplaneModeOn)
            {
              if (android.os.Build.VERSION.SDK_INT < 17) {   

                // Reached only when the current state differs from the wanted one, so writing the
                // inverse writes the wanted value: off reads 0, airplaneModeOn is false and 1 is
                // written.
                Settings.System
                    .putInt(activity.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0
                        : 1);
                Log.e("true state flightmode_enable", ""
                    + airplaneModeOn);

                // Receivers learn of the change from ACTION_AIRPLANE_MODE_CHANGED, with the new
                // state in the "state" extra.
                Intent intent = new Intent(
                    Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", !airplaneModeOn);
                activity.sendBroadcast(intent);
              }
            }
          } catch (Exception e) {
            Log.e("flightmode_enable", e.toString());
          }
        }
      } else {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

          try {

            airplaneModeOn = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;

            if(!airplaneModeOn)
            {
              if (android.os.Build.VERSION.SDK_INT < 17) {   

                Settings.System
                    .putInt(activity.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0
                        : 1);
                Log.e("true state flightmode_enable", ""
                    + airplaneModeOn);

                Intent intent = new Intent(
                    Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", !airplaneModeOn);
                activity.sendBroadcast(intent);
              }
            }

          } catch (Exception e) {
            Log.e("flightmode_enable", e.toString());
          }
        }
      }

    }
    else
    {
      // For Smartphones
      if (activity.deviceSizeFlag < Configuration.SCREENLAYOUT_SIZE_LARGE) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

          try {

            airplaneModeOn = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;

            // Here the wanted state is off, so only an enabled airplane mode is written:
            // airplaneModeOn true gives a write of 0 and a broadcast state of false.
            if(airplaneModeOn)
            {
              if (android.os.Build.VERSION.SDK_INT < 17) {   

                Settings.System
                    .putInt(activity.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0
                        : 1);
                Log.e("true state flightmode_enable", ""
                    + airplaneModeOn);

                Intent intent = new Intent(
                    Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", !airplaneModeOn);
                activity.sendBroadcast(intent);
              }
            }

          } catch (Exception e) {
            Log.e("flightmode_enable", e.toString());
          }
        }
      } else {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

          try {

            airplaneModeOn = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) == 1;


            if(airplaneModeOn)
            {
              if (android.os.Build.VERSION.SDK_INT < 17) {   

                Settings.System
                    .putInt(activity.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, airplaneModeOn ? 0
                        : 1);
                Log.e("true state flightmode_enable", ""
                    + airplaneModeOn);

                Intent intent = new Intent(
                    Intent.ACTION_AIRPLANE_MODE_CHANGED);
                intent.putExtra("state", !airplaneModeOn);
                activity.sendBroadcast(intent);
              }
            }

          } catch (Exception e) {
            Log.e("flightmode_enable", e.toString());
          }
        }
      }
    }


    //code for Wifi switch off/on
    if (activity.settings.getWifiOn())
    {
      // Wi‑Fi follows getWifiOn, which FourthOptionToggleListener sets.
      activity.wifiManager.setWifiEnabled(true);
    }
    else
    {
      activity.wifiManager.setWifiEnabled(false);
    }
    // code for Bluetooth on/off 
    try{
      // A device without an adapter only gets a toast. Otherwise getAlarmEnabled, set by
      // ThirdOptionToggleListener, chooses enable or disable, and any exception is ignored.
      if (activity.bluetoothAdapter == null) {
        // Device does not support Bluetooth
        Toast.makeText(activity,activity.getResources().getString(R.string.Device_does_not_support_Bluetooth), Toast.LENGTH_SHORT).show();
      }

      else if(activity.settings.getAlarmEnabled())
      {
        activity.bluetoothAdapter.enable();
      }
      else
      {
        activity.bluetoothAdapter.disable();
      }
    }
    catch(Exception e)
    {

    }

    // code for silent mode
    try{	
      // Silent is applied first, so when getSoundEnabled is also true the vibrate step below
      // overrides it; with neither set, the ringer mode is left alone.
      if(activity.settings.getStartOnCharge())
      {
        activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

      }
    }
    catch(Exception e)
    {
    }

    // code for vibrate mode

    try{	
      if(activity.settings.getSoundEnabled())
      {
        activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
      }
    }
    catch(Exception e)
    {
    }

    try {

      // Keeps the old system brightness (0–255) in pendingStandby. This getInt has no default and
      // throws SettingNotFoundException when the setting is absent, which skips every write below.
      activity.pendingStandby = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);

      // getDelay is used as a percentage: 40 gives the activity's window a brightness of 0.4f and
      // sets the system brightness to 40*255/100 = 102.
      int sbValue=activity.settings.getDelay();

      activity.windowParams.screenBrightness  = (float)sbValue/100; 
      activity.window.setAttributes(activity.windowParams);
      int SysBackLightValue = (sbValue*255)/100;
      Log.e("SysBackLightValue", ""+ SysBackLightValue);
      Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);
    } catch (Settings.SettingNotFoundException e1) {
      e1.printStackTrace();
      Log.e("SettingNotFoundException", ""+ e1);
      // With no readable brightness, pendingStandby becomes 0, a toast is shown and brightness
      // stays as it was.
      activity.pendingStandby = 0; 
      Toast.makeText(activity,activity.getResources().getString(R.string.Setting_Not_Found), Toast.LENGTH_SHORT).show(); 	
    }

    try {
      if (activity.isSyncOn) {
        activity.enableMasterSync();
      } else {
        activity.disableMasterSync();
      }
    } catch (Exception e) {

    }


    //Set Sleep mode time
    if(activity.standbyIndex<5)
    {
      activity.pendingVolume = (((BattState.timeoutValues[activity.standbyIndex])*1000));
    }
    else
    {
      activity.pendingVolume =(((BattState.timeoutValues[activity.standbyIndex])*1000*60));
    }

    try {
      // The timeout is read before and after the write, so the old and the applied value both
      // appear in the log.
      activity.pendingIndex = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
      Log.e("newTimeoutTime", ""+ activity.pendingVolume); 
      Log.e("screenTimeoutMillis", ""+activity.pendingIndex);
      Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, activity.pendingVolume);
      activity.pendingIndex = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
      Log.e("screenTimeoutMillis", ""+activity.pendingIndex);
    } catch (Settings.SettingNotFoundException e) {
      e.printStackTrace();
      Log.e("screenTimeoutMillis SettingNotFoundException ", ""+ e);
    }

    // setNotify(true) runs before the settings are serialised with Gson, so the JSON stored under
    // "adMode_data" carries it; commit writes it synchronously before the activity finishes.
    activity.settings.setNotify(true);			
    BattState.modeChanged = false;
    activity.preferencesEditor.putString("adMode_data", new com.google.gson.Gson().toJson(activity.settings));
    activity.preferencesEditor.commit();

    // setFlags replaces all flags with 1, letting the caller tell an applied mode from a close,
    // which sets 0; both return RESULT_OK.
    activity.launchIntent.setFlags(1);
    activity.setResult(Activity.RESULT_OK, activity.launchIntent);
    activity.finish();
  }

}
