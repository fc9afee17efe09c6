/*
 * On click, reveals the ruler activity's distanceControl view and switches off touch handling
 * through ScRuler.touchEnabled, a static flag shared by the whole class rather than by one view.
 */
package net.bradelor.measure;

import android.util.Log;
import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
    final RulerAct activity;

    SettingsClickListener(RulerAct act)
    {
        activity = act;
    }

    @Override
    public void onClick(View layout)
    {
        Log.i("normal", "menu_settings ");
        activity.distanceControl.setVisibility(View.VISIBLE);
        ScRuler.touchEnabled = false;
    }
}
