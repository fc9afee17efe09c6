/*
 * Shows the "tricklecharge" tip on every touch event on the trickle-charge icon, anchored at its
 * drawable's top-left bounds. Returning false leaves the event unconsumed.
 */
package net.bradelor.battery;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class TrickleChargeTouchListener implements View.OnTouchListener {
    final BT_Charge activity;

    TrickleChargeTouchListener(BT_Charge charge) {
        activity = charge;
    }

    public boolean onTouch(View view, MotionEvent motionevent) {
        Rect rect = activity.trickleChargeIcon.getDrawable().getBounds();
        activity.showTip(activity.trickleChargeIcon, rect.left, rect.top, "tricklecharge");
        return false;
    }
}
