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
		// When soundControlMode is 3 or more, clicks cycle the music and notification volume.
		// Otherwise they cycle the ringer mode.
		if (activity.soundControlMode >= 3) {
			activity.soundMode = activity.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.e("sound_mode", activity.soundMode + "");
			// Volume steps: 7 or more goes to 0, 0 or less to 2, 1–2 to 4, and 3–6 to 7. Both
			// streams get the same level, with no flags.
			if (activity.soundMode >= 7) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.silent_32);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						0, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						0,
						0);
			} else if (activity.soundMode <= 0) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.sound_1_32);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						2, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						2,
						0);
			} else if (activity.soundMode <= 2) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.sound_2_32);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						4, 0);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						4,
						0);
			} else if ((activity.soundMode <= 4) || (activity.soundMode < 7)) {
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
			// The ringer cycles normal, silent, vibrate, normal. The stored "sound_mode" value (0,
			// 1 or 2) names the mode being set, not the old one.
			activity.soundMode = activity.audioManager.getRingerMode();
			if (activity.soundMode == AudioManager.RINGER_MODE_NORMAL) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.silent_32);
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				activity.editor.putInt("sound_mode",
						0);
				// commit() writes to storage synchronously on the UI thread.
				activity.editor.commit();
			} else if (activity.soundMode == AudioManager.RINGER_MODE_SILENT) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.vibrate_32);
				activity.editor.putInt("sound_mode",
						1);
				activity.editor.commit();
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else if (activity.soundMode == AudioManager.RINGER_MODE_VIBRATE) {
				activity.soundIcon
						.setImageResource(net.bradelor.R.drawable.sound_3_32);
				activity.editor.putInt("sound_mode",
						2);
				activity.editor.commit();
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
		}
	}
}
