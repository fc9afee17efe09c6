/*
 * Click handler that moves the audio setup of the owning BattAct one step per click and sets the
 * sound icon for the new step. In both branches the value read is stored in the activity's
 * volumeLevel, though it holds a stream volume in one branch and a ringer mode in the other.
 */
package net.bradelor.battery;

import android.media.AudioManager;
import android.util.Log;
import android.view.View;

class SoundModeClickListener implements View.OnClickListener {
	final BattAct activity;

	SoundModeClickListener(BattAct a) {
		activity = a;
	}

	@Override
	public void onClick(View paramView) {
		// When deviceSizeFlag is 3 or more, clicks cycle the music and notification volume.
		// Otherwise they cycle the ringer mode.
		if (activity.deviceSizeFlag >= 3) {
			activity.volumeLevel = activity.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.e("sound_mode", activity.volumeLevel + "");
			// Music volume cycles 0, 2, 4, 7, then back to 0: 7 or more goes to 0, 0 goes to 2, 1
			// or 2 goes to 4, and 3 to 6 go to 7. Notification volume is set to the same number,
			// but the current level is read from the music stream only.
			if (activity.volumeLevel >= 7) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.silent_32);
				// Flags of 0 change the volume without showing the system volume panel or playing
				// a sound.
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						0, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						0,
						0);
			} else if (activity.volumeLevel <= 0) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.sound_1_32);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						2, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						2,
						0);
			} else if (activity.volumeLevel <= 2) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.sound_2_32);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						4, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						4,
						0);
			} else if ((activity.volumeLevel <= 4) || (activity.volumeLevel < 7)) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.sound_3_32);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						7, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						7,
						0);
			}

		} else {
			activity.volumeLevel = activity.audioManager.getRingerMode();
			// Ringer mode cycles normal, silent, vibrate and back to normal, saving sound_mode as
			// 0 for silent, 1 for vibrate and 2 for normal; the icon shows the mode being switched
			// to.
			if (activity.volumeLevel == AudioManager.RINGER_MODE_NORMAL) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.silent_32);
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				activity.prefsEditor.putInt("sound_mode",
						0);
				activity.prefsEditor.commit();
			} else if (activity.volumeLevel == AudioManager.RINGER_MODE_SILENT) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.vibrate_32);
				activity.prefsEditor.putInt("sound_mode",
						1);
				activity.prefsEditor.commit();
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else if (activity.volumeLevel == AudioManager.RINGER_MODE_VIBRATE) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.sound_3_32);
				activity.prefsEditor.putInt("sound_mode",
						2);
				activity.prefsEditor.commit();
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
		}
	}
}
