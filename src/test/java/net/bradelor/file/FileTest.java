package net.bradelor.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import net.bradelor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FileTest {
	private File root;

	/** MediaStore stand-in for the test: answers each media table from the files under root. */
	public static class Media extends ContentProvider {
		static final List<File> files = new ArrayList<File>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] {"_data"});
			String table = uri.getPathSegments().get(1);
			for (File f : uri.getPathSegments().get(0).equals("external") ? files : new ArrayList<File>()) {
				String n = f.getName();
				if (table.equals("audio") && n.endsWith(".mp3") || table.equals("video") && n.endsWith(".mp4")
						|| table.equals("images") && n.endsWith(".jpg") || table.equals("file") && n.endsWith(".pdf"))
					c.addRow(new Object[] {f.getPath()});
			}
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void files() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory();
		new File(root, "b").mkdirs();
		write(new File(root, "b/inner.txt"), 2);
		write(new File(root, "a.txt"), 3).setLastModified(1000000000000L);
		new File(root, "b").setLastModified(1100000000000L);
		write(new File(root, "c.txt"), 1).setLastModified(1200000000000L);
		write(new File(root, ".hidden"), 1);
		Media.files.clear();
		for (String n : new String[] {"song.mp3", "tune.mp3", "clip.mp4", "pic.jpg", "doc.pdf"})
			Media.files.add(write(new File(root, n), 1));
		Robolectric.setupContentProvider(Media.class, "media");
		ShadowStatFs.registerStats(root, 2560, 768, 768);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2560, 768, 768);
		FileMain.selectMode = false;
		Clipboard.favoriteFile = null;
	}

	private static File write(File f, int size) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private StorList dashboard() {
		return Robolectric.buildActivity(StorList.class).setup().get();
	}

	/** Opens FileMain the way the dashboard row at position does, and waits for its listing. */
	private FileMain open(StorList dash, int position) throws Exception {
		ListView list = (ListView) dash.findViewById(R.id.list);
		list.performItemClick(null, position, 0);
		Intent next = shadowOf(dash).getNextStartedActivity();
		FileMain main = Robolectric.buildActivity(FileMain.class, next).setup().get();
		waitFor(() -> main.activeListView.getAdapter() instanceof FileListAdapter);
		return main;
	}

	private static List<String> names(FileMain main) {
		List<String> names = new ArrayList<String>();
		for (FileItem item : main.fileItems)
			names.add(item.name);
		return names;
	}

	private static void relisted(FileMain main, Runnable action) throws Exception {
		Object before = main.activeListView.getAdapter();
		action.run();
		waitFor(() -> main.activeListView.getAdapter() != before && main.activeListView.getAdapter() instanceof FileListAdapter);
	}

	@Test
	public void dashboardShowsSpaceDrivesAndMediaCounts() {
		StorList dash = dashboard();
		assertEquals("Free: 6.0 MB", text(dash.getWindow().getDecorView(), R.id.free_memory));
		assertEquals("Used: 14.0 MB", text(dash.getWindow().getDecorView(), R.id.total_memory));
		ListView list = (ListView) dash.findViewById(R.id.list);
		assertEquals("Internal Storage", dash.navTitles[1]);
		View drive = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, drive.findViewById(R.id.stor_memory_bar).getVisibility());
		assertEquals("Free: 3.0 MB", text(drive, R.id.stor_free_memory));
		assertEquals("Used: 7.0 MB", text(drive, R.id.stor_total_memory));
		String[] counts = {"2 Files", "1 Files", "1 Files", "1 Files"};
		for (int i = 0; i < 4; i++)
			assertEquals(counts[i], text(list.getAdapter().getView(4 + i, null, list), R.id.storfnum));
	}

	@Test
	public void browseInOutUpAndBack() throws Exception {
		FileMain main = open(dashboard(), 1);
		assertEquals(root.getPath(), main.currentDir.getPath());
		assertTrue(names(main).containsAll(List.of("b", "a.txt", "c.txt")));
		assertFalse(names(main).contains(".hidden"));
		relisted(main, () -> main.fileList.performItemClick(null, names(main).indexOf("b"), 0));
		assertEquals(List.of("inner.txt"), names(main));
		relisted(main, () -> main.upLevelButton.performClick());
		assertEquals(root.getPath(), main.currentDir.getPath());
		relisted(main, () -> main.fileList.performItemClick(null, names(main).indexOf("b"), 0));
		relisted(main, () -> main.onBackPressed());
		assertEquals(root.getPath(), main.currentDir.getPath());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void hiddenFilesAndGridViewFollowTheSettings() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("ls_hidden", true).putString("view_mode", "1").commit();
		FileMain main = open(dashboard(), 1);
		assertTrue(names(main).contains(".hidden"));
		assertEquals(View.VISIBLE, main.fileGrid.getVisibility());
		assertEquals(View.GONE, main.fileList.getVisibility());
		relisted(main, () -> main.fileGrid.performItemClick(null, names(main).indexOf("b"), 0));
		assertEquals(List.of("inner.txt"), names(main));
	}

	@Test
	public void letterIndexJumpsToTheFirstNameWithThatLetter() throws Exception {
		FileMain main = open(dashboard(), 1);
		long t = SystemClock.uptimeMillis();
		main.reorderButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 24, 24, 0));
		assertEquals(View.VISIBLE, main.searchResultGrid.getVisibility());
		int letter = java.util.Arrays.asList(main.alphabetIndex).indexOf("s");
		View cell = main.searchResultGrid.getAdapter().getView(letter, null, main.searchResultGrid);
		main.searchResultGrid.performItemClick(cell, letter, 0);
		assertEquals(View.GONE, main.searchResultGrid.getVisibility());
		assertEquals(names(main).indexOf("song.mp3"), main.fileList.getSelectedItemPosition());
	}

	@Test
	public void eachSortOrderGivesItsOrder() throws Exception {
		FileMain main = open(dashboard(), 1);
		String[][] orders = {{"b", "a.txt", "c.txt"}, {"b", "c.txt", "a.txt"}, {"b", "c.txt", "a.txt"},
				{"b", "a.txt", "c.txt"}, {"a.txt", "b", "c.txt"}, {"c.txt", "b", "a.txt"}};
		for (File f : Media.files)
			f.delete();
		relisted(main, () -> main.popupRefresh.performClick());
		for (int i = 0; i < 6; i++) {
			main.popupSortBy.performClick();
			int order = i;
			relisted(main, () -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(order));
			assertEquals("order " + (i + 1), List.of(orders[i]), names(main));
		}
	}

	@Test
	public void openingAFileSendsViewWithItsTypeOrOffersOpenAs() throws Exception {
		FileMain main = open(dashboard(), 1);
		main.fileList.performItemClick(null, names(main).indexOf("a.txt"), 0);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals(Uri.fromFile(new File(root, "a.txt")), view.getData());
		write(new File(root, "blob.zzq"), 1);
		main.browseTo(new File(root, "blob.zzq"));
		assertEquals("Open As: ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void mediaViewsListThoseFiles() throws Exception {
		StorList dash = dashboard();
		String[][] expected = {{"song.mp3", "tune.mp3"}, {"clip.mp4"}, {"pic.jpg"}, {"doc.pdf"}};
		for (int i = 0; i < 4; i++) {
			FileMain main = open(dash, 4 + i);
			List<String> names = names(main);
			java.util.Collections.sort(names);
			assertEquals(List.of(expected[i]), names);
			assertTrue(main.libraryLaunch);
		}
	}
}
