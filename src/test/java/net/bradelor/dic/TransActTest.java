/*
 * Exercises the translation screen under Robolectric against a local TranslationServer, whose URL
 * is written to the default preferences before each test. A translation runs off the main thread
 * while the activity shows its progress bar. awaitReply idles the main looper until the bar hides.
 * Results are kept newest first and persisted, so a second activity from start() reads the same
 * history. Rows are checked by rendering them through the activity's own result adapter.
 */
package net.bradelor.dic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import example.translate.TranslationServer;

import net.bradelor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransActTest {
	/**
	 * A test that stops the server early sets this to null, so stopServer does not stop it again.
	 */
	private TranslationServer server;

	@Before
	public void startServer() throws Exception {
		server = new TranslationServer();
		// Uses commit so the URL is stored before the activity under test is built.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("translateServer", server.getUrl()).commit();
	}

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	private static TransAct start() {
		return Robolectric.buildActivity(TransAct.class).setup().get();
	}

	/** Types the text and presses translate, then waits for the reply. */
	private static void translate(TransAct act, String text) throws InterruptedException {
		act.inputText.setText(text);
		act.translateButton.performClick();
		// The click alone only starts the request; without this wait, the assertions would run
		// before any reply arrived.
		awaitReply(act);
	}

	private static void awaitReply(TransAct act) throws InterruptedException {
		// Polls at most 200 times at 50 ms, about ten seconds. If the bar was never shown, as with
		// empty input, the loop ends at once.
		for (int i = 0; i < 200 && act.progressBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(50);
			// The reply is delivered through the main looper, so each pass idles it.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static View row(TransAct act, int position) {
		// A null convertView makes the adapter inflate a fresh row from the data it holds now.
		return act.resultAdapter.getView(position, null, act.resultList);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void translatesAndKeepsTheHistoryAcrossARestart() throws Exception {
		TransAct act = start();
		translate(act, "good morning");
		translate(act, "Hello my friend");
		// History is newest first, so the second phrase is row 0.
		assertEquals("hola mi amigo", text(row(act, 0), R.id.toText));
		assertEquals("buenos días", text(row(act, 1), R.id.toText));
		// A fresh activity reads both entries back from storage, with their source language and
		// text.
		TransAct again = start();
		assertEquals(2, again.resultAdapter.getCount());
		assertEquals("English", text(row(again, 1), R.id.from));
		assertEquals("good morning", text(row(again, 1), R.id.fromText));
		assertEquals("buenos días", text(row(again, 1), R.id.toText));
	}

	@Test
	public void emptyInputNoServerOrNoConnectionAddsNothing() throws Exception {
		TransAct act = start();
		translate(act, "");
		// Empty input sends nothing and shows no toast.
		assertNull(ShadowToast.getLatestToast());
		server.stop();
		// Cleared so stopServer skips the already stopped server.
		server = null;
		translate(act, "good morning");
		assertEquals(act.getString(R.string.connection_faild), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// With no active network the same failure toast appears. No failed attempt adds a result.
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		translate(act, "good morning");
		assertEquals(act.getString(R.string.connection_faild), ShadowToast.getTextOfLatestToast());
		assertEquals(0, act.results.size());
	}

	/** A system speech engine that speaks Spanish, and its first engine's init callback. */
	private static void speechReady() {
		// Registers a system-flagged service for the TTS service intent, so TextToSpeech finds an
		// engine. Only Spanish is marked available.
		ResolveInfo engine = new ResolveInfo();
		engine.serviceInfo = new ServiceInfo();
		engine.serviceInfo.packageName = "tts.engine";
		engine.serviceInfo.name = "tts.engine.Service";
		engine.serviceInfo.applicationInfo = new ApplicationInfo();
		engine.serviceInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
		ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
		// Reaches the last TextToSpeech instance, so it must run after the activity has created
		// it; the init success callback is fired by hand.
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}

	@Test
	public void swapCopyShareAndSpeak() throws Exception {
		TransAct act = start();
		translate(act, "thank you");
		// Swap exchanges the source and target language spinners.
		act.findViewById(R.id.swap).performClick();
		assertEquals("Spanish", act.fromSpinner.getSelectedItem());
		assertEquals("English", act.toSpinner.getSelectedItem());
		speechReady();
		// The row is rendered after speechReady, so its speak buttons reflect the engine's
		// languages: the English side is hidden and the Spanish side speaks.
		View row = row(act, 0);
		row.findViewById(R.id.fromClip).performClick();
		ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("thank you", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		row.findViewById(R.id.toShare).performClick();
		// Share wraps an ACTION_SEND in a chooser, and the inner intent carries the translated
		// text.
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals("gracias", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(View.INVISIBLE, row.findViewById(R.id.fromSound).getVisibility());
		row.findViewById(R.id.toSound).performClick();
		assertEquals("gracias", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void deleteAfterConfirmationAndClearTheHistory() throws Exception {
		TransAct act = start();
		translate(act, "cat");
		translate(act, "dog");
		translate(act, "book");
		// History is newest first, so position 1 is "dog". Declining keeps all three entries.
		act.resultList.getOnItemLongClickListener().onItemLongClick(act.resultList, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.declineButtontr).performClick();
		assertEquals(3, act.results.size());
		act.resultList.getOnItemLongClickListener().onItemLongClick(act.resultList, null, 1, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.acceptButtontr).performClick();
		// Accepting removes "dog", leaving "book" and "cat" as libro and gato.
		assertEquals(Arrays.asList("libro", "gato"), Arrays.asList(text(row(act, 0), R.id.toText), text(row(act, 1), R.id.toText)));
		// A new activity reads two entries, so the deletion reached storage.
		assertEquals(2, start().results.size());
		// transEmpty asks first. Once accepted, it empties both the screen and storage.
		act.findViewById(R.id.transEmpty).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.acceptButtontr).performClick();
		assertEquals(0, act.resultAdapter.getCount());
		assertEquals(0, start().results.size());
	}

	@Test
	public void aSpokenPhraseFillsTheInputAndIsTranslated() throws Exception {
		TransAct act = start();
		act.voiceButton.performClick();
		Intent recognize = shadowOf(act).getNextStartedActivityForResult().intent;
		// The recognition language follows the source spinner, which is English.
		assertEquals("en", recognize.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
		act.inputText.requestFocus();
		shadowOf(act).receiveResult(recognize, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good night", "good knight"))));
		// More than one candidate came back, so the activity offers them in a list dialog.
		ListView phrases = ShadowDialog.getLatestDialog().findViewById(R.id.list);
		phrases.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("good night", act.inputText.getText().toString());
		// Picking a phrase fills the input and starts a translation, which this waits for.
		awaitReply(act);
		assertEquals(1, act.results.size());
		assertEquals("buenas noches", text(row(act, 0), R.id.toText));
	}
}
