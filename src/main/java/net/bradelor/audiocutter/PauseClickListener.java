/*
 * Stops the shared player and shows play again in place of pause. After a stop, the player must be
 * reset and prepared before replaying, which PlayClickListener does when nothing is playing.
 */
package net.bradelor.audiocutter;

import android.view.View;
import android.widget.Button;

class PauseClickListener implements View.OnClickListener {
	final MediaItemClickListener owner;
	private final Button playButton;
	private final Button pauseButton;
	
	PauseClickListener(MediaItemClickListener owner, Button playButton, Button pauseButton) {
		this.owner = owner;
		this.playButton = playButton;
		this.pauseButton = pauseButton;
	}

	@Override
	public void onClick(View v) {		
		owner.owner.mp.stop();
		playButton.setVisibility(View.VISIBLE);
		playButton.setClickable(true);
		pauseButton.setVisibility(View.GONE);
		pauseButton.setClickable(true);	
	}
};
