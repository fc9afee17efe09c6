package net.bradelor.compass;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

/**
 * When a finger goes down on the compass dial and camera mode allows it, sends message code 10 to
 * the preview handler. It returns false, so the view still gets the event.
 */
class CompassTouchListener implements View.OnTouchListener {
	final CompassAct activity;

	CompassTouchListener(CompassAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (activity.canReset) {
				Message message = new Message();
				message.what = 10;
				activity.sensorWorker.sendMessage(message);
			}
			break;
		}
		return false;
	}
}
