/*
 * Listens to a sound check box in Play's settings dialog. Checking it stages 5 in savedLeftSound,
 * clears threeLeftBox and sets pendingFlag, which SaveSettingsClickListener reads.
 */
package net.bradelor.timer;

import android.widget.CompoundButton;

class SoundOneCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final Play owner;



    SoundOneCheckListener(Play owner)
    {
        this.owner = owner;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            owner.savedLeftSound = 5;	//Temporary value, applied when the settings are saved
            owner.threeLeftBox.setChecked(false);

            // Setting pendingFlag after unchecking the other box means this box's state wins.
            owner.pendingFlag = true;
        }

        else
            owner.pendingFlag = false;
    }
}
