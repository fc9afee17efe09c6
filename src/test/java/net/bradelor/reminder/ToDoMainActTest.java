/*
 * Robolectric tests drive a checklist app through its screens: the main screen of lists, a list's
 * item screen, reminders through the alarm manager and notifications, settings, and a backup
 * screen that writes to and restores from external storage. Helpers click the same buttons and
 * dialogs a user would and idle the main looper 100 ms after each step so posted work and dialog
 * results land before the next assertion. AsyncTasks run inline, so list loads finish inside the
 * call that starts them. The main screen reloads its counts only on resume, which is why tests
 * pause and resume its controller after changing items. Each test builds its own activities.
 */
package net.bradelor.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import net.bradelor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToDoMainActTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void loadersRunInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static void idle() {
		// Advances the paused main looper by 100 ms and runs everything due by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void clickDialog(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/** Creates a list through the main screen's dialog and opens it as the app does. */
	private static AddNewListActivity newList(ToDoMainAct main, String name) {
		// The add button opens a dialog whose name field the activity keeps in listNameInput;
		// confirming it starts the list screen with an intent that is then built into a real
		// activity.
		main.findViewById(R.id.add_rem).performClick();
		main.listNameInput.setText(name);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent open = shadowOf(main).getNextStartedActivity();
		AddNewListActivity list = Robolectric.buildActivity(AddNewListActivity.class, open).setup().get();
		idle();
		return list;
	}

	/**
	 * With done set the item is entered through the keyboard's done action, otherwise through the
	 * add button; both paths must add it.
	 */
	private static void type(AddNewListActivity list, String item, boolean done) {
		list.itemEdit.setText(item);
		if (done)
			list.itemEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		else
			list.findViewById(R.id.add_item).performClick();
		idle();
	}

	private static List<String> names(AddNewListActivity list) {
		ListView view = (ListView) list.findViewById(R.id.item_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			// Each adapter item is a cursor placed on its row, so the name column is read from it
			// directly.
			Cursor c = (Cursor) view.getAdapter().getItem(i);
			names.add(c.getString(c.getColumnIndex("name")));
		}
		return names;
	}

	private static View row(ListView view, int position) {
		return view.getAdapter().getView(position, null, view);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void tick(AddNewListActivity list, int position) {
		ListView view = (ListView) list.findViewById(R.id.item_list);
		View row = row(view, position);
		// Clicking a row ticks or unticks that item.
		view.performItemClick(row, position, view.getAdapter().getItemId(position));
		idle();
	}

	@Test
	public void listsAreCreatedCountedRenamedSharedAndDeleted() {
		ActivityController<ToDoMainAct> controller = Robolectric.buildActivity(ToDoMainAct.class).setup();
		ToDoMainAct main = controller.get();
		ListView lists = (ListView) main.findViewById(R.id.shopping_list_list);
		assertEquals(View.VISIBLE, main.findViewById(R.id.no_rem).getVisibility());

		AddNewListActivity list = newList(main, "Groceries");
		assertEquals("Groceries", list.getTitle().toString());
		// The main screen recounts items when it resumes.
		controller.pause().resume();
		idle();
		// A list with no items reads 0 of 0 and is marked Empty.
		assertEquals("0 of 0", text(row(lists, 0), R.id.bought_total_items));
		assertEquals("Empty", text(row(lists, 0), R.id.task_complete_ornot));

		type(list, "Milk", true);
		type(list, "Eggs", false);
		tick(list, 0);
		controller.pause().resume();
		idle();
		assertEquals("1 of 2", text(row(lists, 0), R.id.bought_total_items));
		tick(list, 1);
		controller.pause().resume();
		idle();
		assertEquals("2 of 2", text(row(lists, 0), R.id.bought_total_items));
		assertEquals("Completed", text(row(lists, 0), R.id.task_complete_ornot));

		// rename and share through the long-press menu
		AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row(lists, 0), 0,
				lists.getAdapter().getItemId(0));
		// Menu item 1 opens the rename dialog for the row carried in the menu info.
		main.onContextItemSelected(menuItem(1, info));
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("Market");
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Market", text(row(lists, 0), R.id.list_title));

		// Menu item 2 shares the list as text.
		main.onContextItemSelected(menuItem(2, info));
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Each item is sent on its own line, behind three dashes.
		assertEquals("---Milk\n---Eggs\n", share.getStringExtra(Intent.EXTRA_TEXT));

		// the row's delete button asks first: cancel keeps the list, OK removes it
		row(lists, 0).findViewById(R.id.list_delete).performClick();
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, lists.getAdapter().getCount());
		row(lists, 0).findViewById(R.id.list_delete).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, lists.getAdapter().getCount());
	}

	private static RoboMenuItem menuItem(int id, ContextMenu.ContextMenuInfo info) {
		// The activity reads the row from the item's menu info, so RoboMenuItem is overridden to
		// return it.
		return new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		};
	}

	/** Drags the row at from by its handle onto the row at to. */
	private static void drag(ListView view, int from, int to) {
		// The list is measured and laid out at 480 by 800 so its rows exist as children with real
		// positions to touch.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		View handle = view.getChildAt(from).findViewById(R.id.handler);
		Rect hit = new Rect();
		handle.getDrawingRect(hit);
		// Turns the handle's bounds into the list's coordinates so the touch lands on its center.
		view.offsetDescendantRectToMyCoords(handle, hit);
		// The drop point is 5 px below the top of the target row.
		int x = hit.centerX(), endY = view.getChildAt(to).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		// One gesture, down on the handle, then a move and an up at the target, sharing one down
		// time.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, hit.centerY(), 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, endY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, endY, 0));
		idle();
	}

	@Test
	public void itemsAreAddedDraggedTickedMovedAndDeleted() {
		ToDoMainAct main = Robolectric.buildActivity(ToDoMainAct.class).setup().get();
		AddNewListActivity list = newList(main, "Tasks");
		type(list, "A", true);
		type(list, "B", false);
		// An empty entry, followed by settings that put new items on top and move ticked items
		// down.
		type(list, "", true); // an empty entry adds nothing
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("add_item_at_top", true)
				.putString("checked_item_option", "2").commit();
		type(list, "C", false);
		// C went in at the top, ahead of the two earlier items.
		assertEquals(List.of("C", "A", "B"), names(list));

		ListView view = (ListView) list.findViewById(R.id.item_list);
		// Dragging the first row onto the second swaps them.
		drag(view, 0, 1);
		assertEquals(List.of("A", "C", "B"), names(list));

		// ticking strikes the item through and, with option 2, moves it to the bottom
		View row = row(view, 0);
		view.performItemClick(row, 0, view.getAdapter().getItemId(0));
		idle();
		assertTrue((((TextView) row.findViewById(R.id.item_name)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals(List.of("C", "B", "A"), names(list));

		// The delete menu item removes the ticked items, here only A.
		shadowOf(list).clickMenuItem(R.id.delete_items);
		idle();
		assertEquals(List.of("C", "B"), names(list));
	}

	@Test
	public void reminderIsScheduledOnlyForALaterTimeAndItsNotificationOpensTheList() {
		ToDoMainAct main = Robolectric.buildActivity(ToDoMainAct.class).setup().get();
		AddNewListActivity list = newList(main, "Trip");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		shadowOf(list).clickMenuItem(R.id.add_alert);
		// With the pickers left unchanged the time is not later than now, so a toast is shown and
		// nothing is scheduled.
		clickDialog(DialogInterface.BUTTON_POSITIVE); // the pickers start at the current minute
		assertEquals("Invalid time!", ShadowToast.getTextOfLatestToast());
		assertNull(alarms.peekNextScheduledAlarm());

		shadowOf(list).clickMenuItem(R.id.add_alert);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(tomorrow.get(Calendar.YEAR),
				tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Reminder Set for Trip", ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// Within a minute of the same clock time tomorrow.
		assertTrue(Math.abs(alarm.triggerAtTime - tomorrow.getTimeInMillis()) < 60000);

		alarms.fireAlarm(alarm);
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fired alarm posts its notification under id 1.
		Notification note = shadowOf(nm).getNotification(1);
		assertEquals("Reminder for Trip", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent[] opens = shadowOf(note.contentIntent).getSavedIntents();
		// The last saved intent is the one the notification opens.
		Intent open = opens[opens.length - 1];
		assertEquals(AddNewListActivity.class.getName(), open.getComponent().getClassName());
		// The list screen must be told which list to open through the msg_id extra.
		assertEquals(list.listId, open.getLongExtra("msg_id", -1));
	}

	@Test
	public void eachListKeepsItsOwnReminder() {
		ToDoMainAct main = Robolectric.buildActivity(ToDoMainAct.class).setup().get();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		for (String name : new String[] { "Trip", "Party" }) {
			AddNewListActivity list = newList(main, name);
			shadowOf(list).clickMenuItem(R.id.add_alert);
			((DatePicker) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.date_picker)).updateDate(
					tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
			clickDialog(DialogInterface.BUTTON_POSITIVE);
		}
		// Two alarms remain, so setting the second list's reminder did not replace the first one.
		assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
	}

	@Test
	public void backupIsWrittenToStorageAndRestored() {
		ActivityController<ToDoMainAct> controller = Robolectric.buildActivity(ToDoMainAct.class).setup();
		ToDoMainAct main = controller.get();
		newList(main, "Keep");
		controller.pause().resume();
		shadowOf(main).clickMenuItem(R.id.setting);
		AppSettingActivity settings = Robolectric
				.buildActivity(AppSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Preference backupItem = settings.findPreference("bk_all_task");
		// The backup preference starts the backup screen; its click listener is called directly.
		backupItem.getOnPreferenceClickListener().onPreferenceClick(backupItem);
		BackupTasks backup = Robolectric
				.buildActivity(BackupTasks.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		ListView menu = (ListView) backup.findViewById(R.id.mainListView);

		// Menu position 0 writes the backup copy.
		menu.performItemClick(null, 0, 0);
		File copy = new File(Environment.getExternalStorageDirectory(), "CheckList/SmartTasksData.db");
		assertTrue(copy.length() > 0);

		ListView lists = (ListView) main.findViewById(R.id.shopping_list_list);
		row(lists, 0).findViewById(R.id.list_delete).performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, lists.getAdapter().getCount());

		// Menu position 2 restores from the copy, bringing the deleted list back after the main
		// screen resumes.
		menu.performItemClick(null, 2, 2);
		controller.pause().resume();
		idle();
		assertEquals("Keep", text(row(lists, 0), R.id.list_title));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anUntickedBoxShowsOnTheDarkList() {
		AddNewListActivity list = newList(Robolectric.buildActivity(ToDoMainAct.class).setup().get(), "Trip");
		type(list, "Tent", true);
		Drawable box = ((CheckBox) row((ListView) list.findViewById(R.id.item_list), 0).findViewById(R.id.item_check))
				.getButtonDrawable();
		Bitmap shown = Bitmap.createBitmap(box.getIntrinsicWidth(), box.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		// The checkbox is painted over the list's background so the check reads what a user would
		// see.
		shown.eraseColor(Color.parseColor("#263238")); // the list's background
		box.setBounds(0, 0, shown.getWidth(), shown.getHeight());
		box.draw(new Canvas(shown));
		float lightest = 0;
		for (int x = 0; x < shown.getWidth(); x++)
			for (int y = 0; y < shown.getHeight(); y++)
				lightest = Math.max(lightest, Color.luminance(shown.getPixel(x, y)));
		// At least one pixel of the box must be light against the dark background.
		assertTrue(lightest > 0.5f);
	}

	@Test
	public void aBackupWithNoDatabaseYetIsNeitherReportedDoneNorMailed() {
		// No list was ever created, so the app has no database to back up.
		BackupTasks backup = Robolectric.buildActivity(BackupTasks.class).setup().get();
		ListView menu = (ListView) backup.findViewById(R.id.mainListView);
		// Position 0 is backup and position 1 is mail; both must fail without starting anything.
		menu.performItemClick(null, 0, 0);
		assertEquals("Backup failed", ShadowToast.getTextOfLatestToast());
		menu.performItemClick(null, 1, 1);
		assertNull(shadowOf(backup).getNextStartedActivity());
	}

	@Test
	public void theMailChooserStaysOpenWhenTheBackupsWaitEnds() throws InterruptedException {
		// An empty database is created so the backup has a file to send.
		app.openOrCreateDatabase("SmartCheckList", Context.MODE_PRIVATE, null).close();
		BackupTasks backup = Robolectric.buildActivity(BackupTasks.class).setup().get();
		// A thread snapshot taken before the click lets the wait started by the mail action be
		// told apart from threads that already ran.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		((ListView) backup.findViewById(R.id.mainListView)).performItemClick(null, 1, 1);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(backup).getNextStartedActivity().getAction());
		int waits = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && Arrays.toString(t.getStackTrace()).contains(BackupDelayRunnable.class.getName())) {
				t.interrupt(); // ends the 10 s wait at once
				t.join();
				waits++;
			}
		// Exactly one wait must have been started.
		assertEquals(1, waits);
		idle();
		// After the wait ends, no second activity starts and the screen is not closed, so the
		// chooser stays in front.
		assertNull(shadowOf(backup).getNextStartedActivity());
		assertFalse(backup.isFinishing());
	}
}
