/*
 * Handles the OK button of TimerAct's duration dialog. It copies owner.currentTime into one of
 * four durations, chosen by the type fixed at construction, then saves the settings and closes the
 * dialog.
 */
package net.bradelor.timer;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import net.bradelor.R;

class DurationConfirmListener implements View.OnClickListener
{
    final TimerAct owner;
    /**
     * 0 sets prepTime, 1 workTime, 2 restTime and 3 cooldownTime; any other value makes a tap do
     * nothing.
     */
    private final int DURATION_TYPE;



    DurationConfirmListener(TimerAct owner, int durationType)
    {
        this.owner = owner;

        DURATION_TYPE = durationType;
    }



    @Override
    public void onClick(View v)
    {
        if (DURATION_TYPE == 0)
        {
            // Types 0 to 2 reject a value under 1000: for example, 999 shows the warning toast and
            // leaves the dialog open so the user can pick again.
            if (owner.currentTime < 1000)
            {
                Toast timeWarning = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.morethan1sec), Toast.LENGTH_LONG);
                timeWarning.setGravity(Gravity.CENTER, 0, 0);
                timeWarning.show();
            }

            else
            {
                owner.prepTime = owner.currentTime;
                // The field is assigned before saveSettings, so the saved settings include the new
                // value.
                owner.saveSettings();

                owner.timeDialog.dismiss();
            }
        }

        else if (DURATION_TYPE == 1)
        {
            if (owner.currentTime < 1000)
            {
                Toast timeWarning = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.morethan1sec), Toast.LENGTH_LONG);
                timeWarning.setGravity(Gravity.CENTER, 0, 0);
                timeWarning.show();
            }

            else
            {
                owner.workTime = owner.currentTime;
                owner.saveSettings();

                owner.timeDialog.dismiss();
            }
        }

        else if (DURATION_TYPE == 2)
        {
            if (owner.currentTime < 1000)
            {
                Toast timeWarning = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.morethan1sec), Toast.LENGTH_LONG);
                timeWarning.setGravity(Gravity.CENTER, 0, 0);
                timeWarning.show();
            }

            else
            {
                owner.restTime = owner.currentTime;
                owner.saveSettings();

                owner.timeDialog.dismiss();
            }
        }

        else if (DURATION_TYPE == 3)
        {
            // Cooldown has no lower bound, so any value is accepted here, zero included.
            owner.cooldownTime = owner.currentTime;
            owner.saveSettings();

            owner.timeDialog.dismiss();
        }
    }
}
