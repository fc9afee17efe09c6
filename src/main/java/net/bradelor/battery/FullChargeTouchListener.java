/*
 * Shows the "fullcharge" tip on every touch event on the full-charge icon, anchored at its
 * drawable's top-left bounds. Returning false leaves the event unconsumed.
 */
package net.bradelor.battery;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class FullChargeTouchListener implements View.OnTouchListener {
    final BT_Charge activity;

    FullChargeTouchListener(BT_Charge charge) {
        activity = charge;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        Rect rect = activity.fullChargeIcon.getDrawable().getBounds();
        activity.showTip(activity.fullChargeIcon, rect.left, rect.top, "fullcharge");
        return false;
    }
}
