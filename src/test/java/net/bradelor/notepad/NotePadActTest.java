/*
 * Robolectric tests cover the note pad end to end: adding and editing notes in NoteEditor,
 * filtering and sorting the list in NotePadAct, colour themes, delete, share, and backup and
 * restore through BackupNotes. Each test drives one NotePadAct through its controller. Notes go in
 * through the add button and the editor, and pressing back saves them. refresh() pauses and
 * resumes the list so it shows what the editor or the content provider now holds. Editors are
 * built from the intent the list records, after checking that the intent's type resolves to
 * NoteEditor.
 */
package net.bradelor.notepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import net.bradelor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NotePadActTest {
	/**
	 * JUnit builds a new test object for each test, so every test gets its own NotePadAct
	 * controller; start() must run before the activity is used.
	 */
	private final ActivityController<NotePadAct> controller = Robolectric.buildActivity(NotePadAct.class);

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private NotePadAct start() {
		return controller.setup().get();
	}

	private void refresh() {
		// A pause and resume, followed by a looper idle, brings the list up to date after changes
		// made outside it.
		controller.pause().resume();
		idle();
	}

	private static NoteEditor editor(Intent intent) {
		// the provider's MIME type for the URI matches one of NoteEditor's filters
		Intent typed = new Intent(intent).setDataAndType(intent.getData(),
				intent.resolveType(RuntimeEnvironment.getApplication().getContentResolver()));
		// The typed copy is used only for the resolve check; the editor itself gets the intent
		// exactly as the list sent it.
		assertEquals(NoteEditor.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(typed, 0).activityInfo.name);
		return Robolectric.buildActivity(NoteEditor.class, intent).setup().get();
	}

	/** Adds a note through the list's add button and the editor, saved by back. */
	private NoteEditor add(NotePadAct act, String title, String text) {
		act.findViewById(R.id.ib_additem).performClick();
		NoteEditor editor = editor(shadowOf(act).getNextStartedActivity());
		editor.titleText.setText(title);
		editor.noteText.setText(text);
		editor.onBackPressed();
		refresh();
		return editor;
	}

	private static NoteEditor open(NotePadAct act, int position) {
		// Clicking a row with id 0 opens that row's note in the editor.
		act.noteListView.performItemClick(null, position, 0);
		return editor(shadowOf(act).getNextStartedActivity());
	}

	private static List<String> titles(NotePadAct act) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < act.noteListView.getAdapter().getCount(); i++)
			titles.add(text(act.noteListView, i, R.id.text));
		return titles;
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	private static void popupItem(android.widget.PopupWindow popup, int index) {
		((ViewGroup) popup.getContentView()).getChildAt(index).performClick();
		idle();
	}

	@Test
	public void noteIsAddedListedEditedAndSavedOnBack() {
		NotePadAct act = start();
		add(act, "Shopping", "milk");
		assertEquals(List.of("Shopping"), titles(act));

		NoteEditor editor = open(act, 0);
		assertEquals("Shopping", editor.titleText.getText().toString());
		assertEquals("milk", editor.noteText.getText().toString());
		editor.noteText.setText("milk, eggs");
		// Back on an existing note saves the edit, which a new editor on the same row then shows.
		editor.onBackPressed();
		assertEquals("milk, eggs", open(act, 0).noteText.getText().toString());

		// a new note left empty is discarded on back
		add(act, "", "");
		// The blank note was not stored, so the list still holds only Shopping.
		assertEquals(1, act.noteListView.getAdapter().getCount());
	}

	@Test
	public void typedTextSurvivesLeavingTheEditorAndComingBack() {
		NotePadAct act = start();
		add(act, "Shopping", "milk");
		act.noteListView.performItemClick(null, 0, 0);
		ActivityController<NoteEditor> editor = Robolectric.buildActivity(NoteEditor.class,
				shadowOf(act).getNextStartedActivity()).setup();
		editor.get().noteText.setText("milk, eggs");
		// The lifecycle passes through stop and restart without recreating the activity, and the
		// typed text must still be there afterwards.
		editor.pause().stop().restart().start().resume(); // the user switches to another app and back
		assertEquals("milk, eggs", editor.get().noteText.getText().toString());
	}

	@Test
	public void searchFiltersByTitleAndSortOrderChangesTheOrder() throws Exception {
		NotePadAct act = start();
		add(act, "beta", "");
		// The 5 ms pauses give each note a distinct creation time, so the date sort has a strict
		// order: gamma is newest, then Alpha, then beta.
		Thread.sleep(5);
		add(act, "Alpha", "");
		Thread.sleep(5);
		add(act, "gamma", "");

		// The filter matches title text regardless of case, so "AL" keeps only Alpha.
		act.searchText.setText("AL");
		// Filtering runs asynchronously, so the test polls up to 100 times at 10 ms, idling the
		// looper between checks.
		for (int i = 0; i < 100 && act.noteListView.getAdapter().getCount() != 1; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(List.of("Alpha"), titles(act));
		// The search is cleared so the sort checks below see all three notes.
		act.searchText.setText("");

		for (int order = 0; order < 2; order++) {
			act.findViewById(R.id.ib_more).performClick();
			popupItem(act.popupWindow, 0);
			// Dialog row 0 sorts by title and row 1 by creation date, newest first.
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, order, order);
			idle();
			assertEquals(order == 0 ? List.of("Alpha", "beta", "gamma") : List.of("gamma", "Alpha", "beta"),
					titles(act));
		}
	}

	@Test
	public void pickedColourThemeIsSavedWithTheNoteAndShownInTheList() {
		NotePadAct act = start();
		add(act, "Plan", "x");
		NoteEditor editor = open(act, 0);
		editor.findViewById(R.id.note_color_picker).performClick();
		// The colour picker opens a dialog with a grid, and tapping cell 2 applies that theme at
		// once.
		GridView grid = (GridView) editor.colorDialog.findViewById(R.id.colorgrid);
		grid.getAdapter().getView(2, null, grid).performClick();
		// The editor's background takes the theme's colour before the note is saved.
		assertEquals(Color.parseColor("#f0e0ff"),
				((ColorDrawable) editor.findViewById(R.id.note_parent).getBackground()).getColor());
		editor.onBackPressed();
		refresh();
		// After saving, the theme appears in two other shades: on the list row's icon and on the
		// row in colorListView.
		assertEquals(Color.parseColor("#b487de"),
				((ColorDrawable) row(act.noteListView, 0).findViewById(R.id.noteicon).getBackground()).getColor());
		assertEquals(Color.parseColor("#7b35bd"),
				((ColorDrawable) row(act.colorListView, 0).getBackground()).getColor());
	}

	@Test
	public void deleteAsksAndCancelKeepsTheNote() {
		NotePadAct act = start();
		add(act, "Old", "x");
		NoteEditor editor = open(act, 0);
		// Passing null is enough to open the editor's more menu, where entry 1 is delete.
		editor.onMoreOption(null);
		popupItem(editor.popupWindow, 1);
		// Delete asks first, and the negative button leaves the note in place.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		refresh();
		assertEquals(List.of("Old"), titles(act));

		editor.onMoreOption(null);
		popupItem(editor.popupWindow, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming deletes the note and closes the editor.
		assertTrue(editor.isFinishing());
		refresh();
		assertEquals(0, act.noteListView.getAdapter().getCount());
	}

	@Test
	public void shareSendsTheNoteText() {
		NotePadAct act = start();
		add(act, "Idea", "solar kettle");
		NoteEditor editor = open(act, 0);
		editor.onMoreOption(null);
		popupItem(editor.popupWindow, 0);
		// The share starts an intent that carries the ACTION_SEND intent in EXTRA_INTENT, as a
		// chooser does, with the title as subject and the body as text.
		Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Idea", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("solar kettle", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backupIsWrittenToStorageAndRestored() throws InterruptedException {
		NotePadAct act = start();
		add(act, "Keep", "x");
		act.findViewById(R.id.ib_more).performClick();
		// Entry 1 of the list's more menu starts BackupNotes.
		popupItem(act.popupWindow, 1);
		BackupNotes backup = Robolectric.buildActivity(BackupNotes.class, shadowOf(act).getNextStartedActivity())
				.setup().get();
		ListView menu = (ListView) backup.findViewById(R.id.mainListView);
		menu.performItemClick(null, 0, 0);
		// Menu row 0 writes the notes into SmartNotes/SmartNotesData.db under external storage.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "SmartNotes/SmartNotesData.db").length() > 0);

		// A delete with no selection removes every note, so restoring is the only way Keep can
		// return.
		act.getContentResolver().delete(NotesContract.CONTENT_URI, null, null);
		refresh();
		assertEquals(0, act.noteListView.getAdapter().getCount());
		// Menu row 2 restores from the file written above.
		menu.performItemClick(null, 2, 2);
		refresh();
		assertEquals(List.of("Keep"), titles(act));
		// Each step's BackupRunnable keeps its progress up for 3 s: cut that wait short and end the
		// thread here, or its dismiss moves the shared clock in whichever test runs then.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(BackupRunnable.class.getName()))) {
				// join waits until the interrupted thread has really ended before the test goes
				// on.
				thread.interrupt();
				thread.join();
			}
		// A last idle runs whatever the ended threads posted, while this test still owns the
		// clock.
		idle();
	}

	/** Picks the sort dialog's row: 0 title, 1 date created, 2 date modified. */
	private static void sortBy(NotePadAct act, int order) {
		act.findViewById(R.id.ib_more).performClick();
		popupItem(act.popupWindow, 0);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, order, order);
		idle();
	}

	@Test
	public void dateOrdersAreNewestFirstByTheDateItself() {
		// dates as the editor writes them, and as a restored backup holds them
		DateFormat format = DateFormat.getDateTimeInstance();
		// The three dates are stored as formatted text. A's modified date is the newest and C's
		// created date is the newest, so the two date sorts give opposite orders, A, B, C and C,
		// B, A, only if the text is compared as dates.
		String dec = format.format(new GregorianCalendar(2025, Calendar.DECEMBER, 24).getTime());
		String jan = format.format(new GregorianCalendar(2026, Calendar.JANUARY, 20).getTime());
		String feb = format.format(new GregorianCalendar(2026, Calendar.FEBRUARY, 3).getTime());
		String[][] notes = { { "A", dec, feb }, { "B", jan, jan }, { "C", feb, dec } };
		for (String[] note : notes) {
			ContentValues values = new ContentValues();
			values.put("title", note[0]);
			values.put("created", note[1]);
			values.put("modified", note[2]);
			// The notes go in before start(), so the first load of the list already includes them.
			RuntimeEnvironment.getApplication().getContentResolver().insert(NotesContract.CONTENT_URI, values);
		}
		NotePadAct act = start();
		sortBy(act, 2);
		assertEquals(List.of("A", "B", "C"), titles(act));
		sortBy(act, 1);
		assertEquals(List.of("C", "B", "A"), titles(act));
	}

	@Test
	public void theMicButtonShowsItsWholeImage() {
		NotePadAct act = start();
		act.findViewById(R.id.ib_additem).performClick();
		ImageView mic = (ImageView) editor(shadowOf(act).getNextStartedActivity()).findViewById(R.id.ib_speak);
		// The drawable's bounds, mapped through the image matrix, give the rectangle it is drawn
		// in; it must lie fully inside the view.
		RectF shown = new RectF(mic.getDrawable().getBounds());
		mic.getImageMatrix().mapRect(shown);
		assertTrue(shown.left >= 0 && shown.top >= 0 && shown.right <= mic.getWidth() && shown.bottom <= mic.getHeight());
	}
}
