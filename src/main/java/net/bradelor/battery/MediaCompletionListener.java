/*
 * When playback completes it releases the service's MediaPlayer and sets that field to null.
 */
package net.bradelor.battery;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	final BatteryService service;

	MediaCompletionListener(BatteryService b) {
		service = b;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		service.mediaPlayer.release();
		// Clearing the field after release means later code sees null rather than a released
		// player.
		service.mediaPlayer = null;
	}

}
