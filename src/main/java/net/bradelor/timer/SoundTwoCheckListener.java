/*
 * Listens to a sound check box in Play's settings dialog. Checking it stages 3 in savedLeftSound,
 * clears fiveLeftBox and sets dialogShown, which SaveSettingsClickListener reads.
 */
package net.bradelor.timer;

import android.widget.CompoundButton;

class SoundTwoCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Play owner;



    SoundTwoCheckListener(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            owner.savedLeftSound = 3;	//Temporary value, applied when the settings are saved
            owner.fiveLeftBox.setChecked(false);

            // Setting dialogShown after unchecking the other box means this box's state wins.
            owner.dialogShown = true;
        }

        else
            owner.dialogShown = false;
    }
}
