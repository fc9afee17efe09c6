/*
 * Listens to a check box in Setting: checking it picks 5 as the left-sound value and clears
 * threeLeftBox.
 */
package net.bradelor.timer;

import android.widget.CompoundButton;

class SettingTwoCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Setting owner;



    SettingTwoCheckListener(Setting owner)
    {
        this.owner = owner;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            owner.leftSound = 5;
            // threeLeftBox.setChecked(false) may run that box's own listener right away, before
            // threeLeftOn is set below.
            owner.threeLeftBox.setChecked(false);

            owner.threeLeftOn = true;
        }

        else
            owner.threeLeftOn = false;
    }
}
