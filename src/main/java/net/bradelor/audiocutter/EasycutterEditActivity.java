/*
 * Loads the WAV named by the intent's data path and turns it into one peak per hundredth of a
 * second for WaveformView. It keeps the markers, time texts and play position in step with the
 * view's start, end and playback frames. Play runs a MediaPlayer from the region start, and a
 * ticker stops it at the region end. Save opens FileSaveDialog, whose answer comes back to
 * handleMessage. That method writes the region, registers it in the media store, and either
 * returns it to a picking caller or, for ringtones, offers EditMessageHandler's choices. The
 * contacts permission answer arrives in onRequestPermissionsResult.
 */
package net.bradelor.audiocutter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import net.bradelor.R;

/**
 * The editor: shows a WAV file's waveform, the markers choose a region, play plays it, and save
 * writes it as a new WAV file of the chosen type and adds it to the media store.
 */
public class EasycutterEditActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, Handler.Callback {

	/**
	 * Both permissions must be granted before the contact chooser opens;
	 * onRequestPermissionsResult checks each one.
	 */
	public static final String[] CONTACTS_PERMISSIONS = {
			Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS };

	/** The waveform's frames: a hundredth of a second each. */
	private static final int FRAMES_PER_SECOND = 100;

	/** Folders under external storage for music, alarm, notification and ringtone, in FileSaveDialog's order. */
	private static final String[] TYPE_DIRS = { "music", "alarms", "notifications", "ringtones" };

	/**
	 * Null when the file could not be read; onClick then ignores every button.
	 */
	private WavFile wav;
	/**
	 * The file name without its last extension, passed to FileSaveDialog.
	 */
	private String title;
	/**
	 * True when launched to pick content. A save then returns the new URI as the result and closes
	 * the editor.
	 */
	private boolean wasGetContentIntent;
	private WaveformView waveformView;
	private View startMarker;
	private View endMarker;
	private TextView info;
	private TextView startText;
	private TextView endText;
	private Button playButton;
	/**
	 * Non-null from startPlayer until stopPlayer; the play button toggles on it.
	 */
	private MediaPlayer player;
	private final Handler handler = new Handler();
	/**
	 * The media store URI of the last save, kept so the contact chooser can use it after the
	 * permission answer.
	 */
	private Uri savedUri;
	/**
	 * The raw touch x and the marker's frame at ACTION_DOWN. Each move is measured from these
	 * rather than from the previous move, so rounding does not build up.
	 */
	private float touchX;
	private int touchFrame;

	/**
	 * Runs every 50 ms while playing. It stops the player once playback has finished or passed the
	 * region end; otherwise it moves the red line. Example: a position of 1234 ms gives frame 1234
	 * * 100 / 1000 = 123 and the text "1.23".
	 */
	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (player == null) return;
			int position = player.getCurrentPosition();
			if (!player.isPlaying() || position >= millis(waveformView.end)) {
				stopPlayer();
				return;
			}
			waveformView.playback = position * FRAMES_PER_SECOND / 1000;
			waveformView.invalidate();
			info.setText(seconds(waveformView.playback));
			handler.postDelayed(this, 50);
		}
	};

	/** The select screen's menu item: about the cutter. */
	public static void handleSelectMenuItem(Activity activity) {
		// A plain about dialog; its OK button has no listener and only closes it.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.cutter_title)
				.setMessage(R.string.cutter_about_text)
				.setPositiveButton(R.string.alert_ok_button, null)
				.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cutter_edit);
		waveformView = (WaveformView) findViewById(R.id.waveform);
		startMarker = findViewById(R.id.startmarker);
		endMarker = findViewById(R.id.endmarker);
		info = (TextView) findViewById(R.id.info);
		startText = (TextView) findViewById(R.id.starttext);
		endText = (TextView) findViewById(R.id.endtext);
		playButton = (Button) findViewById(R.id.play);
		int[] buttons = { R.id.play, R.id.rew, R.id.ffwd, R.id.zoom_in, R.id.zoom_out, R.id.save };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		startMarker.setOnTouchListener(this);
		endMarker.setOnTouchListener(this);
		// The waveform runs this after a scroll drag, so the markers and times follow the new
		// offset.
		waveformView.listener = new Runnable() {
			@Override
			public void run() {
				updateDisplay();
			}
		};

		wasGetContentIntent = getIntent().getBooleanExtra("was_get_content_intent", false);
		// Needs intent data whose path is a local file path.
		File file = new File(getIntent().getData().getPath());
		// Drops only the last extension: "My.Song.wav" gives "My.Song". A name without a dot stays
		// whole.
		title = file.getName().replaceFirst("\\.[^.]*$", "");
		try {
			wav = new WavFile(file);
			// One peak per sampleRate / 100 samples, for example 441 samples at 44100 Hz, so each
			// peak covers one 10 ms waveform frame.
			waveformView.setPeaks(wav.getPeaks(wav.sampleRate / FRAMES_PER_SECOND));
		} catch (IOException e) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.alert_title_failure)
					.setMessage(R.string.cutter_read_error)
					.setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setCancelable(false)
					.show();
			// Leaves wav null and the waveform empty; the dialog's only button closes the
			// activity.
			return;
		}
		// The frame count gives the duration: 1500 frames show as 15.00 seconds.
		info.setText(getString(R.string.cutter_info, wav.sampleRate, wav.channels,
				seconds(waveformView.peaks.length)));
		// Posted so it runs after layout, because updateDisplay uses the end marker's width, which
		// is zero before the first layout.
		waveformView.post(new Runnable() {
			@Override
			public void run() {
				updateDisplay();
			}
		});
	}

	@Override
	protected void onPause() {
		// Releases the player and removes the ticker so playback does not go on after the editor
		// leaves the screen.
		stopPlayer();
		super.onPause();
	}

	/**
	 * Places the start marker's left edge and the end marker's right edge on their frames, then
	 * redraws the highlight.
	 */
	private void updateDisplay() {
		startMarker.setTranslationX(waveformView.pixels(waveformView.start));
		endMarker.setTranslationX(waveformView.pixels(waveformView.end) - endMarker.getWidth());
		startText.setText(seconds(waveformView.start));
		endText.setText(seconds(waveformView.end));
		waveformView.invalidate();
	}

	private static String seconds(int frame) {
		// Frame 250 gives "2.50". String.format uses the default locale, so the decimal separator
		// can be a comma.
		return String.format("%.2f", frame / (double) FRAMES_PER_SECOND);
	}

	private static int millis(int frame) {
		// Frame 250 gives 2500 ms.
		return frame * 1000 / FRAMES_PER_SECOND;
	}

	/** Dragging a marker moves its end of the region; the start stays before the end. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// One handler serves both markers; any view other than the start marker is treated as the
		// end marker.
		boolean start = v == startMarker;
		// Returning true for ACTION_DOWN is what makes the following move events arrive here.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getRawX();
			touchFrame = start ? waveformView.start : waveformView.end;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The new frame is the marker's touch-down pixel plus the finger's travel, and frameAt
			// clamps it to 0..peaks.length. Example: with zoom 2, offset 0, touchFrame 100 and a
			// 40 px drag, pixel 240 gives frame 120.
			int frame = waveformView.frameAt(waveformView.pixels(touchFrame) + event.getRawX() - touchX);
			if (start) {
				// The clamp keeps start <= end, so the region can be empty but never inverted.
				waveformView.start = Math.min(frame, waveformView.end);
			} else {
				waveformView.end = Math.max(frame, waveformView.start);
			}
			updateDisplay();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// With no file loaded, every button is ignored.
		if (wav == null) return;
		switch (v.getId()) {
		case R.id.play:
			if (player != null) {
				stopPlayer();
			} else {
				startPlayer();
			}
			break;
		case R.id.rew:
		case R.id.ffwd:
			// Skips five seconds back or on while playing.
			if (player != null) {
				// Rewinding stops at the region start: at 3 s with a start of 2 s, rew seeks to
				// max(2000, -2000) = 2000. Forward has no cap, and the ticker stops the player
				// once it passes the end.
				player.seekTo(Math.max(millis(waveformView.start), player.getCurrentPosition()
						+ (v.getId() == R.id.rew ? -5000 : 5000)));
			}
			break;
		case R.id.zoom_in:
			// Zooming changes pixel positions, so the markers are placed again.
			waveformView.zoom(2);
			updateDisplay();
			break;
		case R.id.zoom_out:
			waveformView.zoom(0.5f);
			updateDisplay();
			break;
		case R.id.save:
			// The message targets a Handler with this activity as its callback, so the dialog's
			// answer arrives in handleMessage.
			new FileSaveDialog(this, getResources(), title, Message.obtain(new Handler(this))).show();
			break;
		}
	}

	/**
	 * Opens the whole file and seeks to the region start; the ticker, not the player, enforces the
	 * region end.
	 */
	private void startPlayer() {
		try {
			player = new MediaPlayer();
			player.setDataSource(wav.file.getPath());
			player.prepare();
			player.seekTo(millis(waveformView.start));
			player.start();
			playButton.setText(R.string.cutter_stop);
			handler.post(ticker);
		} catch (IOException e) {
			// Cleared so the next tap on play tries again instead of stopping a player that never
			// started.
			player = null;
			Toast.makeText(this, R.string.cutter_play_error, Toast.LENGTH_SHORT).show();
		}
	}

	private void stopPlayer() {
		if (player == null) return;
		// The ticker is removed first so no pending tick is left for the released player.
		handler.removeCallbacks(ticker);
		player.release();
		player = null;
		// A playback frame of -1 hides the red line in WaveformView.onDraw.
		waveformView.playback = -1;
		waveformView.invalidate();
		playButton.setText(R.string.cutter_play);
	}

	/** FileSaveDialog's result: obj is the name, arg1 the type (music, alarm, notification, ringtone). */
	@Override
	public boolean handleMessage(Message msg) {
		String name = msg.obj.toString();
		int type = msg.arg1;
		// arg1 indexes TYPE_DIRS, so a ringtone goes to media/audio/ringtones/<name>.wav. If the
		// folder cannot be made, the write below throws and the write error is shown.
		File dir = new File(Environment.getExternalStorageDirectory(), "media/audio/" + TYPE_DIRS[type]);
		dir.mkdirs();
		File out = new File(dir, name + ".wav");
		// Converts frames back to samples: at 44100 Hz a frame is 441 samples, so frame 150 starts
		// at sample 66150. The last frame may be partial, so the end is capped at the sample
		// count.
		int frameSamples = wav.sampleRate / FRAMES_PER_SECOND;
		try {
			wav.writeRegion(out, waveformView.start * frameSamples,
					Math.min(waveformView.end * frameSamples, wav.getSampleCount()));
		} catch (IOException e) {
			Toast.makeText(this, R.string.cutter_write_error, Toast.LENGTH_SHORT).show();
			// The message counts as handled even on failure, and nothing is added to the media
			// store.
			return true;
		}
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, out.getPath());
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.SIZE, out.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
		values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.artist_name));
		// DURATION is the region length in ms. Exactly one of the four IS_ flags is true, matching
		// the chosen type.
		values.put(MediaStore.Audio.AudioColumns.DURATION, millis(waveformView.end - waveformView.start));
		values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, type == 0);
		values.put(MediaStore.Audio.AudioColumns.IS_ALARM, type == 1);
		values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, type == 2);
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, type == 3);
		savedUri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

		// A picking caller gets the new URI and the editor closes, so no ringtone dialog is shown.
		if (wasGetContentIntent) {
			setResult(RESULT_OK, new Intent().setData(savedUri));
			finish();
		} else if (type == 3) {
			// A new ringtone: offer to make it the default or give it to a contact.
			final Dialog dialog = new Dialog(this);
			dialog.setTitle(R.string.cutter_saved);
			dialog.setContentView(R.layout.cutter_after_save);
			// Each button sends message what 0 with its view id as arg1 to EditMessageHandler,
			// which holds the saved URI.
			final EditMessageHandler target = new EditMessageHandler(this, savedUri);
			View.OnClickListener choice = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message.obtain(target, 0, v.getId(), 0).sendToTarget();
					dialog.dismiss();
				}
			};
			int[] buttons = { R.id.button_make_default, R.id.button_choose_contact, R.id.button_do_nothing };
			for (int id : buttons) {
				dialog.findViewById(id).setOnClickListener(choice);
			}
			dialog.show();
		} else {
			Toast.makeText(this, R.string.cutter_saved, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	boolean hasReadContactsPermission() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
				== PackageManager.PERMISSION_GRANTED;
	}

	boolean hasWriteContactsPermission() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS)
				== PackageManager.PERMISSION_GRANTED;
	}

	/** The answer to EditMessageHandler's request, code 1337: open the chooser once both are granted. */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Opens the chooser only if both permissions are now granted; a denial does nothing. It
		// uses savedUri, the last file saved.
		if (requestCode == 1337 && hasReadContactsPermission() && hasWriteContactsPermission()) {
			openContactChooser(savedUri);
		}
	}

	void openContactChooser(Uri ringtoneUri) {
		// The chooser reads the ringtone from getData. The component is set explicitly, so the
		// ACTION_EDIT action does not select the target.
		Intent intent = new Intent(Intent.ACTION_EDIT, ringtoneUri);
		intent.setClass(this, ChooseContactActivity.class);
		startActivity(intent);
	}
}
