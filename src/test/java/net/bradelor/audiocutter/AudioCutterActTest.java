/*
 * Tests the audio cutter's picker, popup actions, contact chooser and editor against an in-memory
 * media store. A @Before step mounts external storage and registers the Store provider under the
 * media and contacts authorities. It also writes four one-second WAV files, each with a row whose
 * flags decide whether the picker lists it. picker() opens AudioCutterAct and returns its
 * MediaSelectFragment, and popup() clicks a row by title and returns the dialog it opens. The
 * tests then click dialog buttons and check files on disk, provider rows, system settings and
 * started intents.
 */
package net.bradelor.audiocutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import net.bradelor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioCutterActTest {
	private File dir;
	private byte[] samples;

	/**
	 * Media store and contacts for the test: one SQLite table per volume, and one for contacts. As
	 * a device's media store does, a delete notifies the cursors of its volume.
	 */
	public static class Store extends ContentProvider {
		SQLiteDatabase db;

		@Override public boolean onCreate() {
			// create(null) opens an in-memory database, so every provider instance starts empty.
			// The flag columns default to 0, so a row is marked only where add() sets 1.
			db = SQLiteDatabase.create(null);
			for (String t : new String[] {"external", "internal"})
				db.execSQL("CREATE TABLE " + t + " (_id INTEGER PRIMARY KEY, _data, title, title_key, artist, album,"
						+ " is_ringtone DEFAULT 0, is_alarm DEFAULT 0, is_notification DEFAULT 0, is_music DEFAULT 0,"
						+ " mime_type, duration, _size)");
			db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name, custom_ringtone, starred DEFAULT 0)");
			return true;
		}
		/**
		 * A media URI names its volume in the first path segment, for example external in
		 * MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; any other authority maps to the contacts
		 * table.
		 */
		String table(Uri u) { return u.getAuthority().equals("media") ? u.getPathSegments().get(0) : "contacts"; }
		/**
		 * For a URI ending in a numeric id, the caller's selection is replaced by _id=id;
		 * otherwise the selection passes through unchanged.
		 */
		String where(Uri u, String s) { return u.getLastPathSegment().matches("\\d+") ? "_id=" + u.getLastPathSegment() : s; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			Cursor c = db.query(table(u), p, where(u, s), a, null, null, o);
			// Registering the cursor on its query URI is what lets the notifyChange in delete
			// reach the picker's list.
			c.setNotificationUri(getContext().getContentResolver(), u);
			return c;
		}
		@Override public String getType(Uri u) { return "audio/wav"; }
		/**
		 * The appended id is the SQLite row id, counting from 1 in insertion order: Beach 1,
		 * Forest 2, Mp3 song 3, Plain ringtone 4, and the editor's saved file 5, as the asserted
		 * URIs expect.
		 */
		@Override public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, db.insert(table(u), null, v)); }
		@Override public int delete(Uri u, String s, String[] a) {
			int n = db.delete(table(u), where(u, s), a);
			// Only delete notifies; update changes rows without telling open cursors.
			getContext().getContentResolver().notifyChange(u, null);
			return n;
		}
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return db.update(table(u), v, where(u, s), a); }
	}

	@Before
	public void store() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Each registration builds its own provider instance and so its own in-memory database.
		// The media one fills the volume tables and the contacts one the contacts table.
		Robolectric.setupContentProvider(Store.class, "media");
		Robolectric.setupContentProvider(Store.class, "com.android.contacts");
		dir = Environment.getExternalStorageDirectory();
		// One second of 8 kHz mono 16-bit samples.
		samples = new byte[16000];
		// The i / 100 term shifts the pattern every 100 bytes, so slices taken at different
		// offsets differ and the cut test can tell which bytes were kept.
		for (int i = 0; i < samples.length; i++) samples[i] = (byte) (i * 7 + i / 100);
		// Only Beach and Forest are music in a supported format; the mp3 and the ringtone without
		// is_music are there to be left out of the list.
		add("Beach", "beach.wav", "is_music", "is_ringtone");
		add("Forest", "forest.wav", "is_music", "is_notification");
		add("Mp3 song", "song.mp3", "is_music");
		add("Plain ringtone", "ring.wav", "is_ringtone");
	}

	private void add(String title, String name, String... flags) throws Exception {
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(wavHeader(samples.length));
			out.write(samples);
		}
		ContentValues v = new ContentValues();
		v.put("_data", f.getPath());
		v.put("title", title);
		v.put("title_key", title.toLowerCase());
		v.put("artist", "Someone");
		for (String flag : flags) v.put(flag, 1);
		resolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
		// Registers a 1000 ms duration for this path with the shadow media player, so a player
		// given the file can be prepared and played.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	private static byte[] wavHeader(int length) {
		byte[] h = new byte[44];
		// Each entry is {offset, value, width in bytes} of the standard 44-byte PCM WAV header. In
		// order they set the RIFF size (36 + data length), fmt size 16, format 1, 1 channel, 8000
		// Hz, 16000 bytes a second, block align 2, 16 bits, and the data length.
		int[][] fields = {{4, 36 + length, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, 8000, 4}, {28, 16000, 4},
				{32, 2, 2}, {34, 16, 2}, {40, length, 4}};
		// The four bytes after RIFF are a placeholder that the offset-4 field overwrites.
		System.arraycopy("RIFF----WAVEfmt ".getBytes(), 0, h, 0, 16);
		System.arraycopy("data".getBytes(), 0, h, 36, 4);
		for (int[] f : fields)
			for (int k = 0; k < f[2]; k++) h[f[0] + k] = (byte) (f[1] >> (8 * k));
		return h;
	}

	private static android.content.ContentResolver resolver() {
		return RuntimeEnvironment.getApplication().getContentResolver();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MediaSelectFragment picker() {
		// visible() attaches the window so the list lays out and takes clicks, and idle() runs the
		// work posted during setup before the list is read.
		AudioCutterAct act = Robolectric.buildActivity(AudioCutterAct.class).setup().visible().get();
		idle();
		return (MediaSelectFragment) act.getSupportFragmentManager().findFragmentById(R.id.cutter_m_back);
	}

	/** Opens the popup of the row with this title and returns it; the cursor is left on the last row. */
	private Dialog popup(MediaSelectFragment picker, String title) {
		ListView list = picker.getListView();
		// Counts the titles before this one. For Forest in "Beach;Forest;" the prefix "Beach;"
		// splits into two parts, because -1 keeps the trailing empty string, giving row 1; Beach
		// gives an empty prefix and row 0.
		int row = titles(list).substring(0, titles(list).indexOf(title + ";")).split(";", -1).length - 1;
		list.performItemClick(null, row, 0);
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(title, ((TextView) d.findViewById(R.id.cut_track)).getText().toString());
		return d;
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle();
	}

	private static String titles(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			Cursor c = (Cursor) list.getItemAtPosition(i);
			s.append(c.getString(c.getColumnIndexOrThrow("title"))).append(';');
		}
		return s.toString();
	}

	@Test
	public void listsSupportedMusicFilesFilteredBySearch() {
		MediaSelectFragment picker = picker();
		assertEquals("Beach;Forest;", titles(picker.getListView()));
		// The search is the options-menu item with id 0, whose action view holds the EditText as
		// its first child; typing "for" leaves only Forest.
		android.view.ViewGroup search = (android.view.ViewGroup) shadowOf(picker.getActivity()).getOptionsMenu()
				.findItem(0).getActionView();
		((EditText) search.getChildAt(0)).setText("for");
		assertEquals("Forest;", titles(picker.getListView()));
	}

	@Test
	public void previewPlaysAndStops() {
		MediaSelectFragment picker = picker();
		Dialog d = popup(picker, "Forest");
		click(d, R.id.play_ringtones);
		assertTrue(picker.mp.isPlaying());
		assertEquals(View.VISIBLE, d.findViewById(R.id.play_ringtones_pause).getVisibility());
		click(d, R.id.play_ringtones_pause);
		assertFalse(picker.mp.isPlaying());
	}

	@Test
	public void deleteAsksAndRemovesTheFile() {
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		MediaSelectFragment picker = picker();
		click(popup(picker, "Beach"), R.id.delete_ringtones);
		// The delete button only asks; the file stays until the positive answer.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(new File(dir, "beach.wav").exists());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(new File(dir, "beach.wav").exists());
		Cursor c = resolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "title='Beach'", null, null);
		assertEquals(0, c.getCount());
		// The list drops Beach through the change notification that Store.delete sends.
		assertEquals("Forest;", titles(picker.getListView()));
	}

	@Test
	public void assignsRingtoneToContact() {
		ContentValues v = new ContentValues();
		// The same ContentValues is reused with display_name overwritten, so Ann gets id 1 and Bob
		// id 2.
		for (String name : new String[] {"Ann", "Bob"}) {
			v.put("display_name", name);
			resolver().insert(ContactsContract.Contacts.CONTENT_URI, v);
		}
		MediaSelectFragment picker = picker();
		click(popup(picker, "Beach"), R.id.contact_ringtones);
		Intent intent = shadowOf(picker.getActivity()).getNextStartedActivityForResult().intent;
		ChooseContactActivity chooser = Robolectric.buildActivity(ChooseContactActivity.class, intent).setup().get();
		((EditText) chooser.findViewById(R.id.search_filter)).setText("bo");
		ListView list = chooser.getListView();
		assertEquals(1, list.getCount());
		// The row's id is passed as the click id, and the chooser writes Beach's URI into that
		// contact's custom_ringtone.
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		Cursor c = resolver().query(ContactsContract.Contacts.CONTENT_URI, null, "display_name='Bob'", null, null);
		c.moveToFirst();
		assertEquals("content://media/external/audio/media/1", c.getString(c.getColumnIndexOrThrow("custom_ringtone")));
		assertTrue(chooser.isFinishing());
	}

	/**
	 * Sends down, move and up at one instant and at y = 10, moving from x = 100 to 100 + dx; a
	 * negative dx drags left.
	 */
	private static void drag(View marker, float dx) {
		long t = SystemClock.uptimeMillis();
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
		marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
	}

	@Test
	public void editorSavesTheMarkedRegionAsRingtone() throws Exception {
		MediaSelectFragment picker = picker();
		click(popup(picker, "Beach"), R.id.edit_ringtones);
		assertFalse(picker.getActivity().isFinishing());
		Intent intent = shadowOf(picker.getActivity()).getNextStartedActivityForResult().intent;
		EasycutterEditActivity editor = Robolectric.buildActivity(EasycutterEditActivity.class, intent).setup().visible().get();
		idle();
		// A frame is 10 ms: 80 samples of 2 bytes.
		drag(editor.findViewById(R.id.startmarker), 30);
		drag(editor.findViewById(R.id.endmarker), -40);
		// The readings show one pixel per frame here: 30 px moves the start to 0.30 s, and 40 px
		// back from the end at 1.00 s puts the end at 0.60 s.
		assertEquals("0.30", ((TextView) editor.findViewById(R.id.starttext)).getText().toString());
		assertEquals("0.60", ((TextView) editor.findViewById(R.id.endtext)).getText().toString());
		editor.findViewById(R.id.save).performClick();
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.filename)).setText("Short beach");
		click(save, R.id.save);
		File out = new File(dir, "media/audio/ringtones/Short beach.wav");
		byte[] bytes = Files.readAllBytes(out.toPath());
		// Frames 30 to 60 of 160 bytes each cover bytes 4800 to 9600. The saved file must
		// therefore hold a header for 4800 bytes of data, followed by exactly those samples.
		assertArrayEquals(wavHeader(4800), Arrays.copyOf(bytes, 44));
		assertArrayEquals(Arrays.copyOfRange(samples, 4800, 9600), Arrays.copyOfRange(bytes, 44, bytes.length));

		// The new ringtone: made the default, then given to a contact once the permissions come.
		Dialog after = ShadowDialog.getLatestDialog();
		click(after, R.id.button_make_default);
		// The saved file is the fifth media row, so its URI ends in 5.
		assertEquals("content://media/external/audio/media/5",
				Settings.System.getString(resolver(), Settings.System.RINGTONE));
		click(after, R.id.button_choose_contact);
		// Without the contacts permissions the tap opens the permission request. After they are
		// granted, a result for request 1337 with both entries 0 (PERMISSION_GRANTED) starts the
		// chooser.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(editor).getNextStartedActivity().getAction());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(EasycutterEditActivity.CONTACTS_PERMISSIONS);
		editor.onRequestPermissionsResult(1337, EasycutterEditActivity.CONTACTS_PERMISSIONS, new int[] {0, 0});
		assertEquals(ChooseContactActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editorRefusesAFileThatIsNotWav() throws Exception {
		File bad = new File(dir, "bad.wav");
		Files.write(bad.toPath(), "not audio".getBytes());
		EasycutterEditActivity editor = Robolectric.buildActivity(EasycutterEditActivity.class,
				new Intent(Intent.ACTION_EDIT, Uri.parse(bad.getPath()))).setup().get();
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void setsDefaultRingtoneAndNotification() {
		MediaSelectFragment picker = picker();
		click(popup(picker, "Beach"), R.id.default_ringtones);
		assertEquals("content://media/external/audio/media/1",
				Settings.System.getString(resolver(), Settings.System.RINGTONE));
		Dialog d = popup(picker, "Forest");
		// Forest has no is_ringtone flag, so its popup hides the default-ringtone button while
		// still offering the notification one.
		assertEquals(View.GONE, d.findViewById(R.id.default_ringtones).getVisibility());
		click(d, R.id.default_notification);
		assertEquals("content://media/external/audio/media/2",
				Settings.System.getString(resolver(), Settings.System.NOTIFICATION_SOUND));
	}

	@Test
	public void shareButtonInTheListOpensTheShareChooser() {
		MediaSelectFragment picker = picker();
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		picker.getView().findViewsWithText(found, picker.getString(R.string.cutter_share), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent chooser = shadowOf(picker.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the body string followed by the app's package name string.
		assertEquals(picker.getString(R.string.body) + picker.getString(R.string.app_pkg_name),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
