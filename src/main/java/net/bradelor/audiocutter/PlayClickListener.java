/*
 * Toggles playback of the cursor's current row on the fragment's shared player and swaps the play
 * and pause buttons to match.
 */
package net.bradelor.audiocutter;

import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;

class PlayClickListener implements View.OnClickListener {
	final MediaItemClickListener owner;
	private final Button playButton;
	private final Button pauseButton;
	
	PlayClickListener(MediaItemClickListener owner, Button playButton, Button pauseButton) {
		this.owner = owner;
		this.playButton = playButton;
		this.pauseButton = pauseButton;
	}

	@Override
	public void onClick(View v) {
		Cursor c = owner.owner.adapter.getCursor();
		String uri = c.getString(
			c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		try {
			if (owner.owner.mp.isPlaying()) {
				owner.owner.mp.stop();
				playButton.setVisibility(View.VISIBLE);
				playButton.setClickable(true);
				pauseButton.setVisibility(View.GONE);
				pauseButton.setClickable(true);
			} else {
				// reset returns the player to idle from stopped, paused or finished so
				// setDataSource is allowed; prepare then blocks until the file at the DATA path is
				// ready.
				owner.owner.mp.reset();
				owner.owner.mp.setDataSource(uri);
				owner.owner.mp.prepare();
				owner.owner.mp.start();
				pauseButton.setVisibility(View.VISIBLE);
				pauseButton.setClickable(true);
				playButton.setVisibility(View.GONE);
				playButton.setClickable(false);
			}
		} catch (Exception e) {
			Log.e("CutterUtils", "Couldn't start editor");
		}
	}
};
