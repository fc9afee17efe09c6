/*
 * Saves the "seconds left" sound choice from Play's settings dialog. It writes the choice to the
 * shared preferences, passes it to the bound service, shows a toast and closes the dialog.
 */
package net.bradelor.timer;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

class SaveSettingsClickListener implements View.OnClickListener
{
    final Play owner;



    SaveSettingsClickListener(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onClick(View v)
    {
        // savedLeftSound holds the value last picked by SoundOneCheckListener or
        // SoundTwoCheckListener.
        owner.leftSound = owner.savedLeftSound;
        SharedPreferences status = owner.getSharedPreferences("SaveSate", 0);
        SharedPreferences.Editor edit = status.edit();


        // dialogShown and pendingFlag mean one of the two boxes is checked; if neither is, the
        // choice is stored as 0 in the preferences, in the service and in Play.
        if ((owner.dialogShown) || (owner.pendingFlag))
        {
            edit.putInt("leftSound", owner.leftSound);

            if (owner.serviceBound)
                owner.timerService.setLeftSound(owner.leftSound);
        }

        else
        {
            edit.putInt("leftSound", 0);

            if (owner.serviceBound)
                owner.timerService.setLeftSound(0);

            owner.leftSound = 0;
        }

        // commit writes the change synchronously before the toast is shown.
        edit.commit();

        Toast saveToast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.savemessage), Toast.LENGTH_LONG);
        saveToast.setGravity(Gravity.CENTER, 0, 0);
        saveToast.show();

        owner.settingsDialog.dismiss();
    }
}
