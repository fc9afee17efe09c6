/*
 * Robolectric tests drive the recorder screen, its two pager fragments and the record and player
 * services through whole takes, playback, the list's context menu and settings, then check the WAV
 * bytes left on disk. The setup method fakes mounted external storage, a microphone and a media
 * player, builds both services and binds them to the application, so every test starts with no
 * activity and an empty recordings folder. Each call to start() builds a new screen and hands the
 * services their queued start intents. The counter of delivered microphone bytes is shared with
 * the fake source, so a test can compare the WAV header against what was read.
 */
package net.bradelor.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import net.bradelor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderActTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/** Bytes that the microphone has handed to AudioRecord reads. */
	private final AtomicInteger delivered = new AtomicInteger();
	/**
	 * Built once per test in the setup method and bound through the application shadow, so every
	 * bindService from the screen reaches these same instances.
	 */
	private ServiceRecord recordService;
	private ServicePlayer playerService;
	/**
	 * Replaced on each call to start(), so after a second start() both refer to the newest screen.
	 */
	private ActivityController<AudioRecorderAct> controller;
	private AudioRecorderAct act;

	@Before
	public void devices() {
		// AsyncTasks run at once on the calling thread, so a list load has finished by the time
		// the call that started it returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the recordings folder was fixed when the class loaded, as a device's storage stays put
		File storage = new File(BaseRecorder.RECORDING_DIR).getParentFile();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		// The primary volume sits on the same folder as the external storage directory, so storage
		// lookups through StorageManager and through Environment agree.
		shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
				storage, "storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build());
		// a microphone delivering a square wave of amplitude 8000 at about real time
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				try {
					// A short real-time pause on each read keeps the recording thread from
					// spinning and makes the byte count grow with wall time.
					Thread.sleep(2);
				} catch (InterruptedException e) {
					return 0;
				}
				// Consecutive 16-bit samples alternate between 8000 and -8000, low byte first: for
				// offset 0 and size 4 the bytes are 0x40, 0x1F, 0xC0, 0xE0. An odd last byte is
				// left as it was but is still counted.
				for (int i = offset; i + 1 < offset + size; i += 2) {
					short s = (short) ((i / 2) % 2 == 0 ? 8000 : -8000);
					data[i] = (byte) s;
					data[i + 1] = (byte) (s >> 8);
				}
				delivered.addAndGet(size);
				return size;
			}
		});
		// Every media source reports a duration of 5000 ms and no preparation delay, which the
		// list shows as 00:05.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
		recordService = Robolectric.buildService(ServiceRecord.class).create().get();
		playerService = Robolectric.buildService(ServicePlayer.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceRecord.class),
				recordService.onBind(null));
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ServicePlayer.class),
				new ComponentName(app, ServicePlayer.class), playerService.onBind(null));
	}

	@After
	public void clearRecordings() {
		// The folder path is static and shared by all tests, so leftover takes would change the
		// next test's names and list rows; only files directly in the folder are removed.
		File[] files = new File(BaseRecorder.RECORDING_DIR).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
	}

	private static void idle(long millis) {
		// Advances the paused main looper's clock and runs whatever falls due, which drives UI
		// timers without sleeping.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the recorder screen; the services get their start intents as the system would hand them. */
	private void start() {
		// setup() takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(AudioRecorderAct.class).setup();
		act = controller.get();
		Intent started;
		// Robolectric only queues the started service intents, so each is routed by class name to
		// the record service or else to the player service and its onStartCommand is called by
		// hand.
		while ((started = shadowOf(app).getNextStartedService()) != null)
			(started.getComponent().getClassName().equals(ServiceRecord.class.getName()) ? recordService
					: playerService).onStartCommand(started, 0, 1);
		idle(10);
	}

	private RecorderFragment recorder() {
		// The pager's fragment adapter tags each page with the view id and the page position;
		// position 0 is the recorder page.
		return (RecorderFragment) act.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vpager + ":0");
	}

	/**
	 * Position 1 is the list page.
	 */
	private RecordListFragment list() {
		return (RecordListFragment) act.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vpager + ":1");
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The first 44 bytes are the canonical RIFF/WAVE header, read little-endian as the format
	 * stores it.
	 */
	private static ByteBuffer header(File wav) throws IOException {
		byte[] head = new byte[44];
		try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
			in.readFully(head);
		}
		return ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
	}

	private static String title(ListView list, int position) {
		// Builds a fresh row from the adapter rather than reading a laid-out child, so it works
		// without measuring the list.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.audio_title_name))
				.getText().toString();
	}

	@Test
	public void wavRecordingPausesResumesAndStopsIntoAFileMatchingTheSamples() throws IOException {
		start();
		RecorderFragment rf = recorder();
		assertEquals("22050 Hz, PCM, Stereo", rf.infoText.getText().toString());
		rf.startButton.performClick();
		assertEquals("My recording 1.wav", rf.nameText.getText().toString());
		// Real sleep lets the recording thread read samples; the looper idle then moves the
		// screen's clock past one second for the timer and level meter.
		sleep(50);
		idle(1100);
		assertEquals("00:01", rf.timeText.getText().toString());
		LinkedList<Float> levels = ReflectionHelpers.getField(rf.volumeView, "volumeHistory");
		assertTrue(levels.getLast() > 0);

		rf.pauseButton.performClick();
		sleep(10); // a read under way when the pause came still counts
		int atPause = delivered.get();
		sleep(30);
		// No growth over 30 ms shows the paused take stops reading from the microphone.
		assertEquals(atPause, delivered.get());
		rf.startButton.performClick();
		sleep(30);
		rf.stopButton.performClick();
		assertTrue(delivered.get() > atPause);
		idle(10);

		File wav = new File(BaseRecorder.RECORDING_DIR, "My recording 1.wav");
		ByteBuffer h = header(wav);
		assertEquals("RIFF", new String(h.array(), 0, 4));
		// Offset 4 holds the data size plus 36, offset 40 the data size alone, so every delivered
		// byte must be written: 88200 bytes, one second at 22050 Hz in 16-bit stereo, would give
		// 88236 here and 88244 for the file length.
		assertEquals(delivered.get() + 36, h.getInt(4));
		assertEquals(2, h.getShort(22));
		assertEquals(22050, h.getInt(24));
		assertEquals(16, h.getShort(34));
		assertEquals(delivered.get(), h.getInt(40));
		assertEquals(44 + delivered.get(), wav.length());
		// The first sample after the header must be one of the square wave's two values.
		assertEquals(8000, Math.abs(ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN)
				.getShort(44)));
		assertEquals("My recording 1.wav", title(list().listView, 0));
	}

	@Test
	public void amrAndAacRecordThroughMediaRecorderIntoTheList() throws IOException {
		// Each pair is the output format preference value and the file extension the take name is
		// expected to end with.
		for (String[] format : new String[][] { { "2", ".3gp" }, { "3", ".mp4" } }) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putString("list_output_format", format[0])
					.commit();
			start();
			RecorderFragment rf = recorder();
			rf.startButton.performClick();
			String name = rf.nameText.getText().toString();
			assertTrue(name.endsWith(format[1]));
			// Pause stays disabled for these two formats.
			assertFalse(rf.pauseButton.isEnabled());
			// what the encoder writes on a device
			try (FileOutputStream out = new FileOutputStream(new File(BaseRecorder.RECORDING_DIR, name))) {
				out.write(new byte[64]);
			}
			rf.stopButton.performClick();
			idle(10);
			assertEquals(name, title(list().listView, 0));
		}
	}

	private void addWav(String name) throws IOException {
		new File(BaseRecorder.RECORDING_DIR).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(BaseRecorder.RECORDING_DIR, name))) {
			// A thousand zero bytes: no valid header, only a file the list can show.
			out.write(new byte[1000]);
		}
	}

	private static RoboMenuItem menuItem(int id, int position) {
		// The fragment's context-menu handler gets the row from the item's menu info, so a plain
		// RoboMenuItem is overridden to return one carrying the position.
		ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, 0);
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
	}

	/** The media store as it serves an app of target 23: paths may be set, and no row is no error. */
	public static class MediaStoreOfALegacyApp extends ContentProvider {
		/**
		 * Static so the test can read what the fragment inserted; it keeps the last insert across
		 * instances and tests.
		 */
		static ContentValues inserted;

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			inserted = values;
			// Every insert is answered with row id 1 under the given URI.
			return ContentUris.withAppendedId(uri, 1);
		}

		@Override
		public String getType(Uri uri) {
			// Answers with the MIME type of the last inserted values.
			return inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE);
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void listPlaysPausesSeeksStopsAndItsMenuRenamesSharesSetsRingtoneAndDeletes() throws IOException {
		addWav("memo.wav");
		start();
		RecordListFragment lf = list();
		assertEquals("00:05", ((TextView) lf.listView.getAdapter().getView(0, null, lf.listView)
				.findViewById(R.id.audio_time)).getText().toString());

		lf.onListItemClick(lf.listView, null, 0, 0);
		idle(10);
		assertTrue(playerService.isPlaying());
		assertEquals(5000, lf.audioBar.getMax());
		idle(1000);
		assertEquals("00:01", lf.passedTimeView.getText().toString());
		lf.getView().findViewById(R.id.btn_play_audio).performClick();
		assertTrue(playerService.isPaused());
		lf.audioBar.setProgress(3000);
		// Drives the seek as a user drag would, through fresh listener instances: a change flagged
		// as from the user, then the end of tracking.
		new SeekBarListener(lf).onProgressChanged(lf.audioBar, 3000, true);
		new SeekBarListener(lf).onStopTrackingTouch(lf.audioBar);
		idle(10);
		assertEquals(3000, playerService.getCurrentPosition());
		lf.getView().findViewById(R.id.btn_stop_audio).performClick();
		assertFalse(playerService.isLoaded());
		assertEquals(-1, playerService.getSelectedPosition());
		lf.onListItemClick(lf.listView, null, 0, 0);
		// Past the 5000 ms duration, so playback completes and the stop button is disabled.
		idle(6000); // played to the end
		assertEquals("00:00", lf.remainedTimeView.getText().toString());
		assertFalse(lf.getView().findViewById(R.id.btn_stop_audio).isEnabled());

		lf.onContextItemSelected(menuItem(R.id.context_rename, 0));
		EditText field = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.new_record_name);
		// The rename field is prefilled with the name without its extension.
		assertEquals("memo", field.getText().toString());
		field.setText("talk");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertTrue(new File(BaseRecorder.RECORDING_DIR, "talk.wav").exists());
		assertEquals("talk.wav", title(lf.listView, 0));

		lf.onContextItemSelected(menuItem(R.id.context_share, 0));
		// Sharing starts a chooser whose wrapped intent carries the stream and its type.
		Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("audio/wav", share.getType());
		assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("talk.wav"));

		// Registering the fake under the media store's authority makes the ringtone insert land in
		// it.
		Robolectric.setupContentProvider(MediaStoreOfALegacyApp.class, MediaStore.AUTHORITY);
		lf.onContextItemSelected(menuItem(R.id.context_set_ringtone, 0));
		assertEquals("talk", MediaStoreOfALegacyApp.inserted.getAsString(MediaStore.MediaColumns.TITLE));
		assertTrue(MediaStoreOfALegacyApp.inserted.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
		assertTrue(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE) != null);

		lf.onContextItemSelected(menuItem(R.id.context_delete, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
		assertFalse(new File(BaseRecorder.RECORDING_DIR, "talk.wav").exists());
		assertEquals(0, lf.listView.getAdapter().getCount());
	}

	@Test
	public void settingsChangeTheNextRecordingsFormatRateAndName() throws IOException {
		start();
		shadowOf(act).clickMenuItem(R.id.settings);
		// The settings screen is built from the intent the menu item started; setting a
		// preference's value stores it in the default shared preferences that the next screen
		// reads.
		Preferences prefs = Robolectric.buildActivity(Preferences.class, shadowOf(act).getNextStartedActivity())
				.setup().get();
		((ListPreference) prefs.findPreference("list_sample_rate")).setValue("8000");
		((CheckBoxPreference) prefs.findPreference("checkbox_stereo")).setChecked(false);
		((EditTextPreference) prefs.findPreference("edit_pattern_name")).setText("Memo ");

		// A new screen is built so the recorder reads the changed settings.
		start();
		RecorderFragment rf = recorder();
		assertEquals("8000 Hz, PCM, Mono", rf.infoText.getText().toString());
		rf.startButton.performClick();
		sleep(20);
		rf.stopButton.performClick();
		ByteBuffer h = header(new File(BaseRecorder.RECORDING_DIR, "Memo 1.wav"));
		assertEquals(1, h.getShort(22));
		assertEquals(8000, h.getInt(24));

		((ListPreference) prefs.findPreference("list_output_format")).setValue("3");
		start();
		recorder().startButton.performClick();
		assertEquals("Memo 1.mp4", recorder().nameText.getText().toString());
	}

	@Test
	public void theEmptyListHintIsLightOnTheDarkList() {
		start();
		assertEquals(View.VISIBLE, list().txtNotRecords.getVisibility());
		// A luminance above one half means the hint's text color is on the light side.
		assertTrue(Color.luminance(list().txtNotRecords.getCurrentTextColor()) > 0.5f);
	}

	@Test
	public void aFolderThatCannotBeListedOrACardNotMountedLeavesTheListEmpty() throws IOException {
		File folder = new File(BaseRecorder.RECORDING_DIR);
		folder.delete();
		// With a plain file in its place, listing the folder yields null, which must leave the
		// list empty rather than fail.
		assertTrue(folder.createNewFile()); // where the folder should be, nothing can be listed
		try {
			start();
			assertEquals(View.VISIBLE, list().txtNotRecords.getVisibility());
		} finally {
			folder.delete();
		}
		// as on a device, the list loads on a worker thread
		ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(task).start());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		start();
		// Waits up to about two seconds, turning the looper each round so the worker's posted
		// result reaches the list.
		for (int i = 0; i < 200 && list().txtNotRecords.getVisibility() != View.VISIBLE; i++) {
			sleep(10);
			idle(0);
		}
		assertEquals(View.VISIBLE, list().txtNotRecords.getVisibility());
		assertEquals("SD Card was not mounted!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theElapsedTimeLeavesOutPausesAndANewTakeStartsAtZero() {
		start();
		RecorderFragment rf = recorder();
		rf.startButton.performClick();
		// Only the looper clock moves here, so the elapsed time follows it: two seconds recording,
		// then five paused that must not count.
		idle(2000);
		assertEquals("00:02", recordService.getElapsedTime());
		rf.pauseButton.performClick();
		idle(5000);
		assertEquals("00:02", recordService.getElapsedTime());
		rf.stopButton.performClick();
		rf.startButton.performClick();
		idle(1000);
		// The new take starts its count at zero.
		assertEquals("00:01", recordService.getElapsedTime());
		rf.stopButton.performClick();
	}

	@Test
	public void aTakeNamedByADateWithSlashesIsRecordedInTheFolder() throws IOException {
		// With pattern naming off, the take is named after the current date and time.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkbox_pattern_naming", false).commit();
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.JAPAN); // dates such as 2026/12/18 3:07:04
		try {
			start();
			recorder().startButton.performClick();
			sleep(20);
			recorder().stopButton.performClick();
		} finally {
			Locale.setDefault(locale);
		}
		String name = recorder().nameText.getText().toString();
		// The expected name uses dashes in the date part and still ends in .wav.
		assertTrue(name.matches("\\d{4}-\\d{2}-\\d{2} .*\\.wav"));
		assertEquals("RIFF", new String(header(new File(BaseRecorder.RECORDING_DIR, name)).array(), 0, 4));
	}

	@Test
	public void aTakeUnderWayWhenTheServiceEndsIsClosedIntoAWholeFile() throws IOException {
		start();
		recorder().startButton.performClick();
		sleep(30);
		// Ending the service with a take still running.
		recordService.onDestroy();
		File wav = new File(BaseRecorder.RECORDING_DIR, "My recording 1.wav");
		// The header's data size must match what was actually written after it.
		assertEquals(wav.length() - 44, header(wav).getInt(40));
		int written = delivered.get();
		sleep(30);
		// No more reads after the service ends shows the recording thread stopped.
		assertEquals(written, delivered.get());
	}

	@Test
	public void aReturnToTheScreenShowsNoRowOfTheOldListWhileTheListLoadsAgain() throws IOException {
		addWav("memo.wav");
		start();
		List<Runnable> held = new ArrayList<Runnable>();
		// Tasks are held instead of run, so the reload stays unfinished until the test runs them.
		ShadowPausedAsyncTask.overrideExecutor(held::add); // the load runs later, on its worker
		// Takes the screen through a full stop and restart, which starts the list loading again.
		controller.pause().stop().restart().start().resume();
		ListView list = list().listView;
		idle(10);
		assertEquals(0, list.getChildCount()); // the rows went with the cleared records
		// Running the held load fills the same list view again.
		held.forEach(Runnable::run);
		idle(10);
		assertEquals("memo.wav", title(list, 0));
	}
}
