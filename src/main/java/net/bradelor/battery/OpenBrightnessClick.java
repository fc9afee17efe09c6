package net.bradelor.battery;

import android.content.Intent;
import android.view.View;

/**
 * Opens the brightness screen so that its chosen value comes back as an activity result.
 */
class OpenBrightnessClick implements View.OnClickListener {
    final BT_Advance_Customized_Mode activity;

    OpenBrightnessClick(BT_Advance_Customized_Mode advance_customized_mode) {
        activity = advance_customized_mode;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, BT_Brightness_Progress.class);
        intent.putExtra("Brightness", "Brightness");
        // Request code 1 identifies this result when it returns to the calling activity; the
        // standby screen uses 0.
        activity.startActivityForResult(intent, 1);
    }
}
