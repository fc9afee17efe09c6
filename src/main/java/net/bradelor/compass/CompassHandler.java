/*
 * Clears CameraManager's auto-focus-in-progress flag when a message with code 10 arrives; every
 * other code is ignored.
 */
package net.bradelor.compass;

import android.os.Handler;
import android.os.Message;

import net.bradelor.camera.CameraManager;

class CompassHandler extends Handler {
	final CompassAct activity;

	CompassHandler(CompassAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 10:
			CameraManager.getInstance().autoFocusInProgress = false;
			break;
		}
	}
}
