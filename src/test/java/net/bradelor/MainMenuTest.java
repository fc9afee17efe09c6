/*
 * Robolectric tests of the app's start and main menu. The splash leads through a dispatcher to the
 * scrolling menu, whose 32 buttons start tools. The popup menu shares, mails, rates, toggles
 * sound, exits, shows the about dialog, opens settings and installs shortcuts, and denied
 * permissions lead to a retry. device() fixes the build's maker and model and gives every media
 * player a length before each test. menu() builds the menu and keeps its controller for lifecycle
 * steps, and popup() clicks one popup item through its shadow and runs the main looper.
 */
package net.bradelor;

import static net.bradelor.ViewFinder.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/** GridClickListener's tools, by button id. */
	private static final String[] TOOLS = { "notepad.NotePadAct", "dic.TransAct", "timer.TimerAct",
			"musicfinder.MusicFinderAct", "file.StorList", "metronome.MetronomeAct", "audiocutter.AudioCutterAct",
			"recorder.AudioRecorderAct", "flash.FlashAct", "mirror.MirrorAct", "magnifier.MagnifierAct",
			"barcode.BarcodeCaptureAct", "abacus.AbacusAct", "calculator.CalculatorAct", "currency.CurrencyAct",
			"unitconverter.UnitConverterAct", "compass.CompassAct", "leveler.LevelerAct", "altimeter.AltimeterAct",
			"pulse.HeartrateAct", "map.MapsAct", "magdetector.MagDetectorAct", "protractor.ProtractorAct",
			"measure.RulerAct", "soundmeter.SoundAct", "tuner.TunerAct", "speed.SpeedAct", "vibrometer.VibrometerAct",
			"ram.RamMainActivity", "battery.BattAct", "stoptimer.StopAct", "reminder.ToDoMainAct" };

	/**
	 * Kept so a test can pause and resume the same activity that menu() built.
	 */
	private ActivityController<BuddyMainActScroll> controller;

	@Before
	public void device() {
		// The bug-report mail ends with this maker and model, capitalised.
		ShadowBuild.setManufacturer("acme");
		ShadowBuild.setModel("X1");
		// Every media source reports a length of a minute, so players can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private BuddyMainActScroll menu() {
		// setup takes the activity through create, start and resume and makes it visible.
		controller = Robolectric.buildActivity(BuddyMainActScroll.class).setup();
		return controller.get();
	}

	private static void popup(BuddyMainActScroll act, int item) {
		// The menu button shows a PopupMenu; the shadow hands back the latest one, and its
		// listener is called directly with the item.
		act.menuButton.performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		// Runs whatever the item's handler posted to the main thread, so its results exist before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theSplashOpensTheMainMenuWithItsToolsUnderTheirSections() throws InterruptedException {
		Activity splash = Robolectric.buildActivity(KafuiUtils.class).setup().get();
		// Sound is on by default, so the splash has started its player.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(((KafuiUtils) splash).player).getState());
		Thread.sleep(1200); // the splash's wait
		// Robolectric records started activities instead of launching them; this is the one the
		// splash started after its wait.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BuddyMainAct.class.getName(), next.getComponent().getClassName());
		// The dispatcher is built by hand from that intent; it must forward to the scrolling menu
		// and finish itself.
		Activity dispatcher = Robolectric.buildActivity(BuddyMainAct.class, next).setup().get();
		next = shadowOf(dispatcher).getNextStartedActivity();
		assertEquals(BuddyMainActScroll.class.getName(), next.getComponent().getClassName());
		assertTrue(dispatcher.isFinishing());

		BuddyMainActScroll act = Robolectric.buildActivity(BuddyMainActScroll.class, next).setup().get();
		// The 32 tool buttons answer to plain ids 1 to 32.
		for (int id = 1; id <= 32; id++)
			assertTrue("tool " + id, act.findViewById(id) instanceof ImageButton);
		assertEquals("Utility tools", ((TextView) act.findViewById(R.id.main_act_tv_title_utility_tools)).getText().toString());
		assertEquals("Measuring tools", ((TextView) act.findViewById(R.id.main_act_tv_title_measuring_tools)).getText().toString());
		// The compass slot's second child is its label.
		ViewGroup slot = (ViewGroup) act.findViewById(R.id.main_act_ll_compass);
		assertEquals("Compass", ((TextView) slot.getChildAt(1)).getText().toString());
	}

	@Test
	public void withTheSplashSoundOffItIsSilent() {
		// A false sound flag stored before the splash starts leaves its player prepared but not
		// started.
		RuntimeEnvironment.getApplication().getSharedPreferences("ku_sound_settings", 0).edit().putBoolean("checkbox", false).commit();
		KafuiUtils splash = Robolectric.buildActivity(KafuiUtils.class).setup().get();
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(splash.player).getState());
	}

	@Test
	public void eachButtonOpensItsTool() {
		BuddyMainActScroll act = menu();
		// Each click starts one activity, and getNextStartedActivity removes it from the queue, so
		// each pass of the loop sees only its own start.
		for (int id = 1; id <= 32; id++) {
			act.findViewById(id).performClick();
			assertEquals("tool " + id, "net.bradelor." + TOOLS[id - 1],
					shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void popupMenuShareFeedbackRateSoundExit() {
		BuddyMainActScroll act = menu();
		popup(act, R.id.main_menu_friend);
		// The started intent carries the share intent in EXTRA_INTENT.
		Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(act.getString(R.string.body)));

		popup(act, R.id.main_menu_bug);
		Intent mail = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		// The mail text ends with the device line built from the maker and model set in device().
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("=== Acme X1 ==="));
		// With activity checking on, nothing resolves the mail intent, so the menu shows a toast
		// instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no mail app
		popup(act, R.id.main_menu_bug);
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
		// Checking is turned off again so that later starts are recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		popup(act, R.id.main_menu_rate);
		// Rate starts a view of the app's store page, given as the intent's data.
		assertEquals("https://play.google.com/store/apps/details?id=net.bradelor",
				shadowOf(act).getNextStartedActivity().getDataString());

		// The static sound flag starts true; the sound item stores false under the same preference
		// that the splash reads.
		assertTrue(BuddyMainActScroll.soundEnabled);
		popup(act, R.id.main_menu_sound);
		assertFalse(act.getSharedPreferences("ku_sound_settings", 0).getBoolean("checkbox", true));

		popup(act, R.id.main_menu_exit);
		assertTrue(act.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndItsOkTheAttribution() {
		BuddyMainActScroll act = menu();
		popup(act, R.id.main_menu_about);
		// The about dialog shows the version, and its button1 opens a second dialog that stays
		// showing.
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) about.findViewById(R.id.texth)).getText().toString().contains("Version 2.0"));
		about.findViewById(R.id.button1).performClick();
		Dialog attribution = ShadowDialog.getLatestDialog();
		assertTrue(attribution != about && attribution.isShowing());
	}

	@Test
	public void settingsOpenAndKeepScreenOnTakesEffect() {
		BuddyMainActScroll act = menu();
		// Keep-screen-on is set by default; once the preference is cleared, a pause and resume
		// rereads it.
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		popup(act, R.id.main_menu_setup);
		assertEquals(BuddyMainSetupAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		PreferenceManager.getDefaultSharedPreferences(act).edit().putBoolean("pref_main_keep_screen_on", false).commit();
		controller.pause().resume();
		assertEquals(0, act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void pickingAToolInTheIconDialogInstallsItsShortcut() {
		BuddyMainActScroll act = menu();
		popup(act, R.id.main_menu_shortcuts);
		Dialog icons = ShadowDialog.getLatestDialog();
		// The dialog's list has no id, so ViewFinder takes the first ListView in its window.
		ListView list = find(icons.getWindow().getDecorView(), ListView.class);
		assertEquals(32, list.getAdapter().getCount());
		// The row view is built by the adapter and clicked directly; its click sends the
		// launcher's install broadcast.
		list.getAdapter().getView(10, null, list).performClick(); // the compass
		// The shortcut arrives as the first broadcast, carrying name, target and icon extras.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Compass", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent tool = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("net.bradelor.compass.CompassAct", tool.getComponent().getClassName());
		Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("net.bradelor:drawable/app_ic_compass", icon.resourceName);
		// A toast confirms the shortcut with the tool's name.
		assertEquals("Shortcut 'Compass' added to the home screen", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void permissionsAreAskedForAndAskedAgainWhenDenied() {
		BuddyMainActScroll act = menu();
		// On start the menu asks for seven permissions in one request with code 1337.
		assertEquals(7, shadowOf(act).getLastRequestedPermission().requestedPermissions.length);
		assertEquals(1337, shadowOf(act).getLastRequestedPermission().requestCode);

		String[] asked = BuddyMainActScroll.requiredPermissions;
		// A zeroed array is PERMISSION_GRANTED throughout, so setting one entry denies only that
		// permission.
		int[] someDenied = new int[7];
		someDenied[0] = PackageManager.PERMISSION_DENIED; // the camera
		// The rationale flag leads the activity to offer a retry dialog for the denied camera.
		shadowOf(act.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		// Clearing the dialog records makes the next getLatestDialog return either the retry
		// dialog or nothing.
		ShadowDialog.reset();
		act.onRequestPermissionsResult(1337, asked, someDenied);
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(retry);
		// The last request is cleared by reflection so that the next check sees only a request
		// made by the retry button.
		ReflectionHelpers.setField(shadowOf(act), "lastRequestedPermission", null);
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1337, shadowOf(act).getLastRequestedPermission().requestCode);

		ShadowDialog.reset();
		// With every permission granted, no retry dialog appears.
		act.onRequestPermissionsResult(1337, asked, new int[7]); // all granted
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cancelInTheRetryDialogAsksNoMore() {
		BuddyMainActScroll act = menu();
		int[] someDenied = new int[7];
		someDenied[0] = PackageManager.PERMISSION_DENIED; // the camera
		shadowOf(act.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		act.onRequestPermissionsResult(1337, BuddyMainActScroll.requiredPermissions, someDenied);
		ReflectionHelpers.setField(shadowOf(act), "lastRequestedPermission", null);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel must not make a new request.
		assertNull(shadowOf(act).getLastRequestedPermission());
	}

	@Test
	public void stringsKeepTheSpacesAndQuotesTheyAreWrittenWith() {
		BuddyMainActScroll act = menu();
		popup(act, R.id.main_menu_friend);
		// The share text keeps its double space.
		assertEquals("Try this toolbox app:  https://play.google.com/store/apps/details?id=net.bradelor", shadowOf(act)
				.getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
		popup(act, R.id.main_menu_bug);
		// The mail subject comes from a resource string.
		assertEquals("GAT Kit 2.0", shadowOf(act).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
				.getStringExtra(Intent.EXTRA_SUBJECT));
		// The start and end strings meet around the file name with the quotes kept.
		assertEquals("Delete \"meeting.wav\"?", act.getString(R.string.mess_confirm_delete_start) + "meeting.wav"
				+ act.getString(R.string.mess_confirm_delete_end));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void placeholderWordsStayInsideTheirShapes() {
		// Native graphics mode lets BitmapFactory decode real pixels.
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (int id : new int[] { R.drawable.app_ic_magnifer, R.drawable.app_ic_cleaner, R.drawable.note_speak,
				R.drawable.rec_stop_on, R.drawable.trans_clip, R.drawable.trans_share, R.drawable.trans_mute }) {
			Bitmap art = BitmapFactory.decodeResource(res, id);
			// Every bright pixel and its eight neighbours must lie inside the bitmap and be fully
			// opaque, so light text never touches a transparent edge or the border.
			for (int x = 0; x < art.getWidth(); x++)
				for (int y = 0; y < art.getHeight(); y++)
					if (Color.luminance(art.getPixel(x, y)) > 0.8f) // the word's white
						for (int dx = -1; dx <= 1; dx++)
							for (int dy = -1; dy <= 1; dy++)
								assertTrue(res.getResourceEntryName(id), x + dx >= 0 && y + dy >= 0 && x + dx < art.getWidth()
										&& y + dy < art.getHeight() && Color.alpha(art.getPixel(x + dx, y + dy)) == 255);
		}
	}
}
