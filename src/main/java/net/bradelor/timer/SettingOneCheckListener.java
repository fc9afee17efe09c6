/*
 * Listens to a check box in Setting: checking it picks 3 as the left-sound value and clears
 * fiveLeftBox.
 */
package net.bradelor.timer;

import android.widget.CompoundButton;

class SettingOneCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Setting owner;



    SettingOneCheckListener(Setting owner)
    {
        this.owner = owner;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            owner.leftSound = 3;
            // fiveLeftBox.setChecked(false) may run that box's own listener right away, so the
            // flag on the next line is set after that listener has run.
            owner.fiveLeftBox.setChecked(false);

            owner.fiveLeftOn = true;
        }

        else
            owner.fiveLeftOn = false;
    }
}
