/*
 * Drives the storage dashboard StorList and the browser FileMain as a user would, through row
 * taps, context-menu items chosen by id, toolbar buttons and dialog answers. Each test then checks
 * both the listed names and the files on disk. Before each test, files() writes a fixed tree under
 * the shadow external storage and Media answers media-table queries from it. Static state on
 * FileMain and Clipboard is reset because it lives on between tests. Listings finish after the
 * call that starts them, so waitFor and relisted idle the main looper and sleep until the expected
 * adapter is in place.
 */
package net.bradelor.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import net.bradelor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileTest {
	/**
	 * The shadow external storage directory, which files() fills afresh for each test.
	 */
	private File root;

	/** MediaStore stand-in for the test: answers each media table from the files under root. */
	public static class Media extends ContentProvider {
		/**
		 * Robolectric makes the provider instance itself, so tests reach its data through this
		 * static list, which files() clears and refills.
		 */
		static final List<File> files = new ArrayList<File>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] {"_data"});
			String table = uri.getPathSegments().get(1);
			for (File f : uri.getPathSegments().get(0).equals("external") ? files : new ArrayList<File>()) {
				String n = f.getName();
				// && binds tighter than ||, so each pair ties one table to one extension; a file
				// that fits no table gives no row.
				if (table.equals("audio") && n.endsWith(".mp3") || table.equals("video") && n.endsWith(".mp4")
						|| table.equals("images") && n.endsWith(".jpg") || table.equals("file") && n.endsWith(".pdf"))
					c.addRow(new Object[] {f.getPath()});
			}
			return c;
		}

		/**
		 * Apart from queries the provider does nothing: inserts give null, and deletes and updates
		 * report no rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Builds the tree, registers Media under the media authority, and sizes both volumes. It also
	 * resets the static state that FileMain and Clipboard keep across activities and tests.
	 */
	@Before
	public void files() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		root = Environment.getExternalStorageDirectory();
		new File(root, "b").mkdirs();
		write(new File(root, "b/inner.txt"), 2);
		// The sizes (a.txt 3, b/inner.txt 2, c.txt 1 byte) and the modified times, rising from
		// a.txt to b to c.txt, give the size and date orders that eachSortOrderGivesItsOrder
		// expects.
		write(new File(root, "a.txt"), 3).setLastModified(1000000000000L);
		// b's time is set after inner.txt is written into it, as adding a file updates a folder's
		// modified time.
		new File(root, "b").setLastModified(1100000000000L);
		write(new File(root, "c.txt"), 1).setLastModified(1200000000000L);
		write(new File(root, ".hidden"), 1);
		Media.files.clear();
		for (String n : new String[] {"song.mp3", "tune.mp3", "clip.mp4", "pic.jpg", "doc.pdf"})
			Media.files.add(write(new File(root, n), 1));
		Robolectric.setupContentProvider(Media.class, "media");
		// ShadowStatFs counts 4096-byte blocks: 2560 blocks are 10 MB, of which 768 (3 MB) are
		// free and 1792 (7 MB) used, on each of the two volumes.
		ShadowStatFs.registerStats(root, 2560, 768, 768);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 2560, 768, 768);
		FileMain.selectMode = false;
		FileMain.zipOpened = false;
		FileMain.searchCancelled = false;
		Clipboard.favoriteFile = null;
		Clipboard.favorites.clear();
	}

	/**
	 * Writes size zero bytes, replacing any content, and returns the file so calls can chain.
	 */
	private static File write(File f, int size) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(new byte[size]);
		}
		return f;
	}

	/**
	 * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, for work that
	 * finishes on other threads; the last idle and the assert make a timeout fail the test.
	 */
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
		// A click with no view is enough for the dashboard to start FileMain; the intent it
		// started is replayed into a real FileMain.
		ListView list = (ListView) dash.findViewById(R.id.list);
		list.performItemClick(null, position, 0);
		Intent next = shadowOf(dash).getNextStartedActivity();
		FileMain main = Robolectric.buildActivity(FileMain.class, next).setup().get();
		// Until the listing is read, another adapter or none sits on the list, so a
		// FileListAdapter marks the listing done.
		waitFor(() -> main.activeListView.getAdapter() instanceof FileListAdapter);
		return main;
	}

	/** Picks a context-menu item (0 open/extract .. 8 properties) on the row named name. */
	private static void context(FileMain main, int item, String name) {
		// The position is looked up by name in fileItems, so a name that is not listed gives -1;
		// the target view is null.
		AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, names(main).indexOf(name), 0);
		// getMenuInfo is overridden so onContextItemSelected finds the row. As the tests use them,
		// ids 1 cut, 2 copy, 4 compress, 5 delete and 6 rename.
		main.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
	}

	/** Types text into the latest dialog's field, if it has one, and presses one of its buttons. */
	private static void answer(String text, int button) {
		// Takes the dialog shown last, so the action that opens it must come just before.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (text != null)
			((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(button).performClick();
		// Idling runs what the button's handler posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Builds the activity from the intent that from started last.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static List<String> names(FileMain main) {
		List<String> names = new ArrayList<String>();
		for (FileItem item : main.fileItems)
			names.add(item.name);
		return names;
	}

	private static List<String> entries(File zip) throws Exception {
		List<String> names = new ArrayList<String>();
		// Sorted so assertions don't depend on the order the entries were written.
		for (ZipEntry e : Collections.list(new ZipFile(zip).entries()))
			names.add(e.getName());
		Collections.sort(names);
		return names;
	}

	private static void relisted(FileMain main, Runnable action) throws Exception {
		// Succeeds only once a different adapter object is set, so the action must lead to a new
		// adapter and not just a notify on the old one.
		Object before = main.activeListView.getAdapter();
		action.run();
		waitFor(() -> main.activeListView.getAdapter() != before);
	}

	@Test
	public void dashboardShowsSpaceDrivesAndMediaCounts() {
		StorList dash = dashboard();
		// The dashboard adds both volumes: 2 × 3 MB free and 2 × 7 MB used.
		assertEquals("Free: 6.0 MB", text(dash.getWindow().getDecorView(), R.id.free_memory));
		assertEquals("Used: 14.0 MB", text(dash.getWindow().getDecorView(), R.id.total_memory));
		ListView list = (ListView) dash.findViewById(R.id.list);
		assertEquals("Internal Storage", dash.navTitles[1]);
		// Row 1 is the internal storage drive, whose figures are those of one volume.
		View drive = list.getAdapter().getView(1, null, list);
		assertEquals(View.VISIBLE, drive.findViewById(R.id.stor_memory_bar).getVisibility());
		assertEquals("Free: 3.0 MB", text(drive, R.id.stor_free_memory));
		assertEquals("Used: 7.0 MB", text(drive, R.id.stor_total_memory));
		// Rows 4 to 7 count the Media rows of each table: two .mp3 files, then one .mp4, one .jpg
		// and one .pdf.
		String[] counts = {"2 Files", "1 Files", "1 Files", "1 Files"};
		for (int i = 0; i < 4; i++)
			assertEquals(counts[i], text(list.getAdapter().getView(4 + i, null, list), R.id.storfnum));
		// green is the free share (768 of 2560 blocks), the red rest the used share
		for (View green : new View[] {dash.findViewById(R.id.memory_bar_green),
				list.getChildAt(1).findViewById(R.id.stor_memory_bar_green)})
			assertEquals(0.3, green.getWidth() / (double) ((View) green.getParent()).getWidth(), 0.01);
	}

	@Test
	public void browseInOutUpAndBack() throws Exception {
		FileMain main = open(dashboard(), 1);
		assertEquals(root.getPath(), main.currentDir.getPath());
		assertTrue(names(main).containsAll(List.of("b", "a.txt", "c.txt")));
		// The .hidden file stays out while ls_hidden is unset.
		assertFalse(names(main).contains(".hidden"));
		relisted(main, () -> main.fileList.performItemClick(null, names(main).indexOf("b"), 0));
		assertEquals(List.of("inner.txt"), names(main));
		relisted(main, () -> main.upLevelButton.performClick());
		assertEquals(root.getPath(), main.currentDir.getPath());
		relisted(main, () -> main.fileList.performItemClick(null, names(main).indexOf("b"), 0));
		relisted(main, () -> main.onBackPressed());
		assertEquals(root.getPath(), main.currentDir.getPath());
		// At the storage root, back has no folder to return to and closes the browser.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void toolbarFitsA320dpScreenWithItsLabel() throws Exception {
		FileMain main = open(dashboard(), 1);
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.linmnbt);
		assertEquals(320, bar.getWidth()); // Robolectric's screen: 320 dp at mdpi
		// At this width the add button is hidden; the folder label keeps at least 48 px and no
		// button runs past the bar's right edge.
		assertEquals(View.GONE, main.addButton.getVisibility());
		assertTrue(main.currentDirText.getWidth() >= 48);
		for (int i = 0; i < bar.getChildCount(); i++)
			assertTrue(bar.getChildAt(i).getRight() <= bar.getWidth());
	}

	@Test
	public void aLongPressNamesEachToolbarButtonsJob() throws Exception {
		FileMain main = open(dashboard(), 1);
		// Fourteen ImageButtons, taken from the main bar and then the multi-select bar in layout
		// order; each bar has its own Menu button.
		String[] names = {"Home", "Back", "Up", "Search", "Select", "Favorites", "New Folder", "Menu",
				"Copy", "Cut", "Paste", "Delete", "Compress", "Menu"};
		List<View> buttons = new ArrayList<View>();
		for (int id : new int[] {R.id.linmnbt, R.id.mulbtns}) {
			ViewGroup bar = (ViewGroup) main.findViewById(id);
			for (int i = 0; i < bar.getChildCount(); i++)
				if (bar.getChildAt(i) instanceof ImageButton)
					buttons.add(bar.getChildAt(i));
		}
		for (int i = 0; i < names.length; i++) {
			// performLongClick returns true only when a listener consumed the long click, and the
			// toast then names the button.
			assertTrue(buttons.get(i).performLongClick());
			assertEquals(names[i], ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void hiddenFilesAndGridViewFollowTheSettings() throws Exception {
		// view_mode 1 switches the browser to the grid, and ls_hidden lists names starting with a
		// dot.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("ls_hidden", true).putString("view_mode", "1").commit();
		FileMain main = open(dashboard(), 1);
		assertTrue(names(main).contains(".hidden"));
		assertEquals(View.VISIBLE, main.fileGrid.getVisibility());
		assertEquals(View.GONE, main.fileList.getVisibility());
		// A tap in the grid browses just as one in the list does.
		relisted(main, () -> main.fileGrid.performItemClick(null, names(main).indexOf("b"), 0));
		assertEquals(List.of("inner.txt"), names(main));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as in the start
	public void imageFilesGetTheirThumbnails() throws Exception {
		File photo = new File(root, "a.png"); // a row on the first screen
		// A real 100 × 50 PNG, written with the JDK's ImageIO, so a thumbnail can be decoded from
		// it.
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(100, 50, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
		open(dashboard(), 1);
		// sharedCache is static, so the thumbnail is looked up without going through the activity.
		waitFor(() -> FileMain.sharedCache.getThumbnail(photo.getPath()) != null);
	}

	@Test
	public void letterIndexJumpsToTheFirstNameWithThatLetter() throws Exception {
		FileMain main = open(dashboard(), 1);
		long t = SystemClock.uptimeMillis();
		// A touch down at (24, 24) on the reorder button opens the letter grid.
		main.reorderButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 24, 24, 0));
		assertEquals(View.VISIBLE, main.searchResultGrid.getVisibility());
		// A letter's place in alphabetIndex is its cell's position in the grid.
		int letter = java.util.Arrays.asList(main.alphabetIndex).indexOf("s");
		View cell = main.searchResultGrid.getAdapter().getView(letter, null, main.searchResultGrid);
		main.searchResultGrid.performItemClick(cell, letter, 0);
		assertEquals(View.GONE, main.searchResultGrid.getVisibility());
		// song.mp3 is the only listed name starting with s.
		assertEquals(names(main).indexOf("song.mp3"), main.fileList.getSelectedItemPosition());
	}

	@Test
	public void renamingOntoAnotherFilesNameInOtherCaseKeepsThatFile() throws Exception {
		// A.txt of 5 bytes sits next to a.txt of 3; item 6 renames.
		write(new File(root, "A.txt"), 5);
		FileMain main = open(dashboard(), 1);
		context(main, 6, "a.txt");
		answer("A.txt", AlertDialog.BUTTON_POSITIVE);
		// The rename must not replace A.txt, and a.txt stays where it was.
		assertEquals(5, new File(root, "A.txt").length());
		assertTrue(new File(root, "a.txt").exists());
	}

	@Test
	public void eachSortOrderGivesItsOrder() throws Exception {
		FileMain main = open(dashboard(), 1);
		// The six expected orders keep b, the only folder, first for names up and down and for
		// sizes up and down (c.txt 1 byte, a.txt 3). The last two orders are dates up and down,
		// where b falls between a.txt and c.txt.
		String[][] orders = {{"b", "a.txt", "c.txt"}, {"b", "c.txt", "a.txt"}, {"b", "c.txt", "a.txt"},
				{"b", "a.txt", "c.txt"}, {"a.txt", "b", "c.txt"}, {"c.txt", "b", "a.txt"}};
		// The media files are removed so only b, a.txt and c.txt remain, with .hidden not listed.
		for (File f : Media.files)
			f.delete();
		relisted(main, () -> main.popupRefresh.performClick());
		for (int i = 0; i < 6; i++) {
			main.popupSortBy.performClick();
			// Copied because the lambda can capture only an effectively final local.
			int order = i;
			// Each pick in the sort dialog relists the folder.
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
		// The view intent carries the file's type as well as its file URI.
		assertEquals("text/plain", view.getType());
		assertEquals(Uri.fromFile(new File(root, "a.txt")), view.getData());
		// An extension with no known type gets the Open As dialog instead of a view intent.
		write(new File(root, "blob.zzq"), 1);
		main.browseTo(new File(root, "blob.zzq"));
		assertEquals("Open As: ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void mediaViewsListThoseFiles() throws Exception {
		StorList dash = dashboard();
		// Rows 4 to 7 list the Media files of the audio, video, images and file tables, in that
		// order, as the expected names show.
		String[][] expected = {{"song.mp3", "tune.mp3"}, {"clip.mp4"}, {"pic.jpg"}, {"doc.pdf"}};
		for (int i = 0; i < 4; i++) {
			FileMain main = open(dash, 4 + i);
			List<String> names = names(main);
			// Sorted, as the order Media gives is not what is checked.
			java.util.Collections.sort(names);
			assertEquals(List.of(expected[i]), names);
			// libraryLaunch is set for a browser opened on a media list.
			assertTrue(main.libraryLaunch);
		}
	}

	@Test
	public void copyCutAndPasteFileAndFolderWithOverwriteChoices() throws Exception {
		FileMain main = open(dashboard(), 1);
		new File(root, "d").mkdir();
		// Item 2 copies a.txt, and the paste buttons then show.
		context(main, 2, "a.txt");
		assertEquals(View.VISIBLE, main.copyPasteButtons.getVisibility());
		relisted(main, () -> main.fileList.performItemClick(null, names(main).indexOf("b"), 0));
		relisted(main, () -> main.pasteButton.performClick());
		assertTrue(new File(root, "b/a.txt").exists() && new File(root, "a.txt").exists());
		// A second paste into b finds a.txt there and asks before overwriting.
		main.pasteButton.performClick();
		assertEquals("Overwrite", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The neutral answer keeps both files, naming the new copy a (1).txt.
		relisted(main, () -> answer(null, AlertDialog.BUTTON_NEUTRAL));
		assertEquals(List.of("a (1).txt", "a.txt", "inner.txt"), names(main));
		main.pasteButton.performClick();
		// The negative answer pastes nothing.
		answer(null, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(new File(root, "b/a (2).txt").exists());
		relisted(main, () -> main.onBackPressed());
		// Item 1 cuts folder b, which now holds inner.txt, a.txt and a (1).txt.
		context(main, 1, "b");
		relisted(main, () -> main.fileList.performItemClick(null, names(main).indexOf("d"), 0));
		relisted(main, () -> main.pasteButton.performClick());
		// The listing is now d, whose only entry is the moved folder, and the move takes b's
		// contents with it.
		assertEquals(List.of("b"), names(main));
		assertFalse(new File(root, "b").exists());
		assertTrue(new File(root, "d/b/a (1).txt").exists());
	}

	@Test
	public void aMoveOrCopyThatCannotBeWrittenKeepsTheSourceAndSaysSo() throws Exception {
		new File(root, "d/a.txt").mkdirs(); // a folder stands where the file would go
		FileMain main = open(dashboard(), 1);
		for (int item : new int[] {1, 2}) { // cut, then copy
			context(main, item, "a.txt");
			relisted(main, () -> main.browseTo(new File(root, "d")));
			main.pasteButton.performClick();
			// Overwrite is chosen, but a folder stands at d/a.txt, so the write fails.
			answer(null, AlertDialog.BUTTON_POSITIVE); // overwrite
			waitFor(() -> "Permission Denied.".equals(ShadowToast.getTextOfLatestToast()));
			// a.txt keeps its 3 bytes after both the cut and the copy.
			assertEquals(3, new File(root, "a.txt").length());
			// Cleared so the next round waits for its own toast.
			ShadowToast.reset();
			relisted(main, () -> main.browseTo(root));
		}
	}

	@Test
	public void theCheckedCountStaysTheNumberOfCheckedRowsWhenRowsAreDrawnAgain() throws Exception {
		FileMain main = open(dashboard(), 1);
		main.multiSelectButton.performClick();
		// Two rows are checked and every row is then bound again three times; checkedCount must
		// stay 2 and not grow with each redraw.
		main.setItemChecked(names(main).indexOf("a.txt"), true);
		main.setItemChecked(names(main).indexOf("c.txt"), true);
		for (int i = 0; i < 3; i++) {
			main.fileAdapter.notifyDataSetChanged();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, main.checkedCount);
	}

	@Test
	public void multiSelectCopiesCutsZipsAndDeletesTogether() throws Exception {
		FileMain main = open(dashboard(), 1);
		new File(root, "d").mkdir();
		relisted(main, () -> main.popupRefresh.performClick());
		main.multiSelectButton.performClick();
		// selectMode is static, which is why files() resets it.
		assertTrue(FileMain.selectMode);
		assertEquals(View.VISIBLE, main.multiButtons.getVisibility());
		// Positions are recomputed each time the checks are set, as a relisting can move rows;
		// both.zip joins the list, for one.
		Runnable check = () -> {
			main.setItemChecked(names(main).indexOf("a.txt"), true);
			main.setItemChecked(names(main).indexOf("c.txt"), true);
		};
		check.run();
		main.multiZipButton.performClick();
		// The typed text is the archive's name without .zip.
		relisted(main, () -> answer("both", AlertDialog.BUTTON_POSITIVE));
		assertEquals(List.of("a.txt", "c.txt"), entries(new File(root, "both.zip")));
		check.run();
		main.multiCopyButton.performClick();
		relisted(main, () -> main.browseTo(new File(root, "b")));
		relisted(main, () -> main.multiPasteButton.performClick());
		assertTrue(names(main).containsAll(List.of("a.txt", "c.txt", "inner.txt")));
		// Only inner.txt is checked here, so it alone is cut.
		main.setItemChecked(names(main).indexOf("inner.txt"), true);
		main.multiCutButton.performClick();
		relisted(main, () -> main.browseTo(new File(root, "d")));
		relisted(main, () -> main.multiPasteButton.performClick());
		assertEquals(List.of("inner.txt"), names(main));
		assertFalse(new File(root, "b/inner.txt").exists());
		relisted(main, () -> main.browseTo(root));
		check.run();
		main.multiDeleteButton.performClick();
		// Deletion is waited for on both the disk and the listing.
		answer(null, AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> !new File(root, "a.txt").exists() && !names(main).contains("c.txt"));
		assertFalse(new File(root, "c.txt").exists());
	}

	@Test
	public void newFolderRenameAndDeleteAfterAsking() throws Exception {
		FileMain main = open(dashboard(), 1);
		main.popupNewFolder.performClick();
		// The typed text names the new folder.
		relisted(main, () -> answer("fresh", AlertDialog.BUTTON_POSITIVE));
		assertTrue(new File(root, "fresh").isDirectory() && names(main).contains("fresh"));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		// The add button opens a fresh dialog rather than showing the last one again.
		main.addButton.performClick();
		assertNotSame(asked, ShadowAlertDialog.getLatestAlertDialog());
		relisted(main, () -> answer("added", AlertDialog.BUTTON_POSITIVE));
		assertTrue(new File(root, "added").isDirectory());
		// Item 6 renames and item 5 deletes.
		context(main, 6, "fresh");
		relisted(main, () -> answer("renamed", AlertDialog.BUTTON_POSITIVE));
		assertTrue(names(main).contains("renamed") && !names(main).contains("fresh"));
		context(main, 5, "renamed");
		// Before the answer the folder is still there, since delete first asks.
		assertTrue(new File(root, "renamed").exists());
		answer(null, AlertDialog.BUTTON_POSITIVE);
		assertFalse(new File(root, "renamed").exists() || names(main).contains("renamed"));
	}

	@Test
	public void zipCompressBrowseInsideAndExtractRefusingEscapes() throws Exception {
		new File(root, "b/sub").mkdir();
		write(new File(root, "b/sub/deep.txt"), 1);
		FileMain main = open(dashboard(), 1);
		// Item 4 compresses b into b.zip beside it.
		context(main, 4, "b");
		relisted(main, () -> answer(null, AlertDialog.BUTTON_POSITIVE));
		assertTrue(names(main).contains("b.zip"));
		// Entries keep the folder name as a prefix and reach into subfolders.
		assertEquals(List.of("b/inner.txt", "b/sub/deep.txt"), entries(new File(root, "b.zip")));
		relisted(main, () -> main.fileList.performItemClick(null, names(main).indexOf("b.zip"), 0));
		// Opening a zip browses its contents unpacked under ._temp, in a folder named after the
		// archive.
		assertEquals(new File(root, "._temp/b.zip").getPath(), main.currentDir.getPath());
		assertEquals(List.of("b"), names(main));
		relisted(main, () -> main.onBackPressed());
		assertEquals(root.getPath(), main.currentDir.getPath());
		// Leaving the archive removes its unpacked copy.
		assertFalse(new File(root, "._temp/b.zip").exists());
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "evil.zip")))) {
			// One entry would land outside the target folder through .., one sits at the top, and
			// one needs two folders made.
			for (String name : new String[] {"../escaped.txt", "ok.txt", "x/y/deep.txt"}) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(1);
			}
		}
		relisted(main, () -> main.popupRefresh.performClick());
		// Item 0 extracts, asking for a target folder name.
		context(main, 0, "evil.zip");
		relisted(main, () -> answer("out", AlertDialog.BUTTON_POSITIVE));
		assertEquals(new File(root, "out").getPath(), main.currentDir.getPath());
		// The .. entry is skipped, and the folder x lists before the file ok.txt.
		assertEquals(List.of("x", "ok.txt"), names(main));
		assertFalse(new File(root, "escaped.txt").exists());
		assertTrue(new File(root, "out/x/y/deep.txt").exists());
		relisted(main, () -> main.browseTo(root));
		relisted(main, () -> main.fileList.performItemClick(null, names(main).indexOf("evil.zip"), 0));
		// Browsing the archive shows the same two entries and no escaped one.
		assertEquals(List.of("x", "ok.txt"), names(main));
	}

	@Test
	public void searchFindsNamesInSubfoldersIgnoringCaseAndStopsWhenCancelled() throws Exception {
		FileMain main = open(dashboard(), 1);
		main.searchButton.performClick();
		assertEquals(View.VISIBLE, main.searchBar.getVisibility());
		// Robolectric's activity tracks the focused view apart from the window.
		shadowOf(main).setCurrentFocus(main.searchInput);
		// An upper-case query finds inner.txt in b, so the match ignores case and goes into
		// subfolders.
		main.searchInput.setText("INNER");
		relisted(main, () -> main.searchedButton.performClick());
		assertEquals(List.of("inner.txt"), names(main));
		main.searchResults.clear();
		// After the cancel listener runs, a direct search for a, which a.txt would match, returns
		// nothing.
		new CancelListener(main).onCancel(null);
		FileMain.searchIn(main, root, "a");
		assertTrue(main.searchResults.isEmpty());
	}

	@Test
	public void favouritesAddAtMostTenOpenOneAndClearAll() throws Exception {
		for (int i = 0; i < 10; i++)
			new File(root, "f" + i).mkdir();
		FileMain main = open(dashboard(), 1);
		// Item 7 on a folder adds it to the favourites, while on a file it shares it, as
		// propertiesShowTheItemAndSendSharesTheFile shows.
		for (int i = 0; i < 10; i++)
			context(main, 7, "f" + i);
		// An eleventh folder is refused: the set stays at ten and b is not in it.
		context(main, 7, "b");
		assertEquals(10, main.favoriteSet.size());
		assertFalse(main.favoriteSet.contains(new File(root, "b").getPath()));
		main.popupFavorites.performClick();
		Bookmark favs = next(main, Bookmark.class);
		assertEquals(10, favs.listView.getCount());
		// Tapping row 3 opens a browser on that favourite's path.
		favs.listView.performItemClick(null, 3, 0);
		FileMain opened = next(favs, FileMain.class);
		waitFor(() -> opened.currentDir.getPath().equals(favs.favoritePaths[3]));
		favs.findViewById(R.id.fvclear).performClick();
		answer(null, AlertDialog.BUTTON_POSITIVE);
		// Clearing stores an empty myFav and leaves a single placeholder row.
		assertEquals("", favs.prefs.getString("myFav", "x"));
		assertEquals("No favorites created", favs.listView.getAdapter().getItem(0));
	}

	@Test
	public void propertiesShowTheItemAndSendSharesTheFile() throws Exception {
		FileMain main = open(dashboard(), 1);
		context(main, 8, "a.txt");
		Propme props = next(main, Propme.class);
		View v = props.getWindow().getDecorView();
		// 3 bytes is the size files() gave a.txt, and the path shown is the containing folder.
		assertEquals("Size: 3 Bytes", text(v, R.id.txtfsize));
		assertEquals("Path: " + root.getPath(), text(v, R.id.txtfloc));
		assertEquals("Permissions: rw", text(v, R.id.txtfperm));
		assertTrue(text(v, R.id.txtfmodified).startsWith("Modified: "));
		// Item 7 on a file sends it: the chooser wraps an ACTION_SEND with the file's URI as its
		// stream.
		context(main, 7, "a.txt");
		Intent chooser = shadowOf(main).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(new File(root, "a.txt")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void preferencesTakeEffectWhenTheBrowserResumes() throws Exception {
		StorList dash = dashboard();
		((ListView) dash.findViewById(R.id.list)).performItemClick(null, 1, 0);
		org.robolectric.android.controller.ActivityController<FileMain> controller =
				Robolectric.buildActivity(FileMain.class, shadowOf(dash).getNextStartedActivity()).setup();
		FileMain main = controller.get();
		waitFor(() -> main.activeListView.getAdapter() instanceof FileListAdapter);
		// A settings screen stays open over the browser while the preferences change.
		Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
		// Turns on hidden files, the grid view and sort order 2.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("ls_hidden", true)
				.putString("view_mode", "1").putString("sort_order", "2").commit();
		// Pause and resume make the browser read the preferences again.
		controller.pause().resume();
		waitFor(() -> main.fileGrid.getAdapter() instanceof FileListAdapter);
		assertEquals(View.VISIBLE, main.fileGrid.getVisibility());
		List<String> names = names(main);
		// Names descend, ignoring case, with folders first, so b comes before ._temp because '.'
		// sorts below 'b'.
		assertEquals(List.of("b", "._temp"), names.subList(0, 2));
		List<String> files = new ArrayList<String>(names.subList(2, names.size()));
		files.sort(String.CASE_INSENSITIVE_ORDER.reversed());
		assertEquals(files, names.subList(2, names.size()));
		// The files follow in the same descending order, and .hidden is now listed.
		assertTrue(names.contains(".hidden") && !settings.isFinishing());
	}

	@Test
	public void compressingAFolderClosesEachFileAndAFileThatCannotBeReadAbortsIt() throws Exception {
		File many = new File(root, "many");
		many.mkdir();
		for (int i = 0; i < 50; i++)
			write(new File(many, i + ".txt"), 1);
		File broken = new File(root, "broken");
		broken.mkdir();
		write(new File(broken, "a.txt"), 1);
		// A link to a path that does not exist makes gone.txt unreadable.
		Files.createSymbolicLink(new File(broken, "gone.txt").toPath(), new File(root, "nowhere").toPath());
		FileMain main = open(dashboard(), 1);
		// Counts this process's open descriptors before compressing, from the one entry per
		// descriptor that Linux lists.
		int open = new File("/proc/self/fd").list().length;
		context(main, 4, "many");
		relisted(main, () -> answer(null, AlertDialog.BUTTON_POSITIVE));
		assertEquals(50, entries(new File(root, "many.zip")).size());
		// Fewer than 25 more descriptors after 50 files show that each file is closed once it is
		// added.
		assertTrue(new File("/proc/self/fd").list().length < open + 25);
		context(main, 4, "broken");
		relisted(main, () -> answer(null, AlertDialog.BUTTON_POSITIVE));
		// Reading gone.txt fails, so the compress stops and leaves no partial broken.zip.
		assertEquals("Compress Aborted.", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(root, "broken.zip").exists());
	}

	@Test
	public void aTypeOfNoneFromAnotherAppBrowsesAsUsualAlsoAfterARotation() throws Exception {
		StorList dash = dashboard();
		((ListView) dash.findViewById(R.id.list)).performItemClick(null, 1, 0);
		// new String gives a none that equals the literal but is a different object.
		Intent intent = shadowOf(dash).getNextStartedActivity().putExtra("type", new String("none")); // as unparcelled
		ActivityController<FileMain> controller = Robolectric.buildActivity(FileMain.class, intent).setup();
		FileMain main = controller.get();
		waitFor(() -> main.activeListView.getAdapter() instanceof FileListAdapter);
		// A type of none gives a plain browse, not a media list.
		assertFalse(main.libraryLaunch);
		Configuration land = new Configuration(main.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// After the landscape change the toolbar still shows and the browser is still not a media
		// list.
		controller.configurationChange(land);
		assertEquals(View.VISIBLE, main.findViewById(R.id.linmnbt).getVisibility());
		assertFalse(main.libraryLaunch);
	}
}
