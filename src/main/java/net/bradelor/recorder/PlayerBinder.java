/*
 * In-process binder that hands bound clients a direct reference to the ServicePlayer it was built
 * with.
 */
package net.bradelor.recorder;

import android.os.Binder;

public class PlayerBinder extends Binder {

	final ServicePlayer player;

	public PlayerBinder(ServicePlayer player) {
		this.player = player;
	}

	ServicePlayer getPlayer() {
		return player;
	}

}
