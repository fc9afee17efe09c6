/*
 * Saves the chosen dialog item index as the converter mode preference. When index 1 is chosen, it
 * also switches from the wheel activity to the list-mode activity.
 */
package net.bradelor.unitconverter;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class ModeSelectDialogListener
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("pref_converter_mode", String.valueOf(which));
        // commit() writes synchronously, so the preference is stored before the list-mode activity
        // starts; any other index only saves the value.
        editor.commit();
        if(which == 1)
        {
            activity.startActivity(new Intent(activity, UnitConverterActListMode.class));
            activity.finish();
        }
    }

    final UnitConverterActWheelMode activity;

    ModeSelectDialogListener(UnitConverterActWheelMode unitconverteractwheelmode)
    {
        super();
        activity = unitconverteractwheelmode;
    }
}
