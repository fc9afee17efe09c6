/*
 * Switches the ruler between two unit modes on each click, writing the static RulerAct.unitMode
 * and relabelling the button.
 */
package net.bradelor.measure;

import android.util.Log;
import android.view.View;
import android.widget.Button;

class UnitToggleListener implements View.OnClickListener
{
    final RulerAct activity;
    private final Button toggleButton;

    UnitToggleListener(RulerAct act, Button button)
    {
        activity = act;
        toggleButton = button;
    }

    @Override
    public void onClick(View view)
    {

        // The activity's paused flag records the current mode. When it is true, the click sets
        // mode 0, label Inches and paused false; otherwise it sets mode 1, label Centimeters and
        // paused true.
        if (activity.paused) {
            RulerAct.unitMode = 0;
            Log.i("normal", "cench ");
            toggleButton.setText("Inches");
            activity.paused = false;
        } else {
            RulerAct.unitMode = 1;
            Log.i("normal", "inch: ");
            toggleButton.setText("Centimeters");
            activity.paused = true;
        }
    }
}
