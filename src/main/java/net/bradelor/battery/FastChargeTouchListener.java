/*
 * Shows the "fastcharge" tip on every touch event on the fast-charge icon, anchored at its
 * drawable's top-left bounds. Returning false leaves the event unconsumed.
 */
package net.bradelor.battery;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class FastChargeTouchListener implements View.OnTouchListener {
    final BT_Charge activity;

    FastChargeTouchListener(BT_Charge charge) {
        activity = charge;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        Rect rect = activity.fastChargeIcon.getDrawable().getBounds();
        activity.showTip(activity.fastChargeIcon, rect.left, rect.top, "fastcharge");
        return false;
    }
}
