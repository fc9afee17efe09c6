/*
 * Robolectric tests drive MusicFinderAct and its search, genre, playlist and player screens
 * against one local MusicServer for the whole class. Before each test the server's address is
 * stored in the "music" preferences, and every media source is faked as 5 s long and 0.1 s to
 * prepare. After each test the shared PlaybackController is reset. await() polls in real time
 * while idling the main looper, for results fetched over the network. idle() advances the looper's
 * fake clock instead, for player timing. Helpers submit searches, build the activities each step
 * starts, and read rows straight from list adapters.
 */
package net.bradelor.musicfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import example.music.MusicServer;

import net.bradelor.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicFinderActTest {
	/** One server for the class: the app keeps the address it first reads. */
	private static MusicServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new MusicServer();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void pointAtServer() {
		// The server's URL goes into the "musicServer" key of the "music" preferences before any
		// activity is built in the test.
		RuntimeEnvironment.getApplication().getSharedPreferences("music", Context.MODE_PRIVATE).edit()
				.putString("musicServer", server.getUrl()).commit();
		// every stream plays for 5 s and takes 0.1 s to prepare
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 100));
	}

	/** The player outlives its screens: each test starts with none playing. */
	@After
	public void stopPlayer() {
		// The controller may not exist yet if no earlier test played anything; otherwise it is
		// unbound and its track cleared, so the next empty player has nothing to play.
		if (PlaybackController.getInstance() != null) {
			PlaybackController.getInstance().unbind();
			PlaybackController.getInstance().currentTrack = null;
		}
	}

	private static MusicFinderAct start() {
		return Robolectric.buildActivity(MusicFinderAct.class).setup().get();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 polls 25 ms apart allow about 5 s of real time, idling the main looper each
		// time so results posted from background threads are applied.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If the condition never became true, this assertion fails the test instead of letting it
		// carry on with stale views.
		assertTrue(done.getAsBoolean());
	}

	/** Opens the search box and submits the query; returns the results screen it starts. */
	private static SearchResultsActivity search(MusicFinderAct act, String query) throws InterruptedException {
		// Opening the box first lets setQuery with submit true fire the search, which starts
		// SearchResultsActivity.
		act.searchView.setIconified(false);
		act.searchView.setQuery(query, true);
		Intent intent = shadowOf(act).getNextStartedActivity();
		SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
		ListView list = results.findViewById(R.id.playlist);
		// The list is expected to become visible once the server has answered.
		await(() -> list.getVisibility() == View.VISIBLE);
		return results;
	}

	private static ListView list(Activity act) {
		return act.findViewById(R.id.playlist);
	}

	private static View row(ListView list, int position) {
		// Passing no recycled view makes the adapter build a new row for the position, so rows can
		// be read and clicked whether or not the list has laid them out.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void typingSuggestsAndSubmittingListsTheStreamableOriginals() throws Exception {
		MusicFinderAct act = start();
		act.searchView.setIconified(false);
		// Submit false only types the text, so suggestions appear and no results screen starts;
		// the wait is for exactly two of them.
		act.searchView.setQuery("night", false);
		ListView suggestions = act.findViewById(R.id.search_suggestions);
		await(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
		assertEquals("night drive", suggestions.getAdapter().getItem(0));
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		// rock: Stone Road; Thunder Valley isn't streamable and the cover is dropped
		ListView list = list(search(act, "rock"));
		assertEquals(1, list.getAdapter().getCount());
		View row = row(list, 0);
		assertEquals("Stone Road", text(row, R.id.track_title));
		assertEquals("The Gravel Band", text(row, R.id.track_artist));
		assertEquals("0:07", text(row, R.id.track_duration));
		// The row shows the server's figures as the app formats them: "0:07" as minutes and
		// seconds and a size with the "KB Session Cache" text.
		assertEquals("54.7 KB Session Cache", text(row, R.id.file_size));
		assertEquals("25000", text(row, R.id.view_count));
		SearchResultsActivity none = search(act, "zzz");
		assertEquals(0, list(none).getAdapter().getCount());
		// A query with no matches leaves the adapter empty and shows the list's empty view.
		assertEquals(View.VISIBLE, none.findViewById(android.R.id.empty).getVisibility());
	}

	@Test
	public void submittedQueriesStayInTheHistoryUntilALongPress() throws Exception {
		MusicFinderAct act = start();
		search(act, "rock");
		search(act, "jazz");
		ListView history = act.findViewById(R.id.search_history);
		// The newest query is first in the history.
		assertEquals("jazz", history.getAdapter().getItem(0));
		assertEquals("rock", history.getAdapter().getItem(1));
		// Long-pressing position 0 removes "jazz"; search mode is switched on again so the history
		// list is redisplayed.
		history.getOnItemLongClickListener().onItemLongClick(history, null, 0, 0);
		act.setSearchMode(true);
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("rock", history.getAdapter().getItem(0));
	}

	private static int trackReceivers() {
		// The receivers are read from the broadcast manager's private mReceivers map by
		// reflection, and only TrackReceiver keys are counted.
		java.util.Map<?, ?> receivers = org.robolectric.util.ReflectionHelpers.getField(
				android.support.v4.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mReceivers");
		int count = 0;
		for (Object receiver : receivers.keySet())
			count += receiver instanceof TrackReceiver ? 1 : 0;
		return count;
	}

	@Test
	public void aClosedListsRowsGetNoMoreDownloadBroadcasts() throws Exception {
		MusicFinderAct act = start();
		int before = trackReceivers();
		act.searchView.setIconified(false);
		act.searchView.setQuery("jazz", true);
		// The results screen's controller is kept so it can be destroyed later; rows register
		// their receivers only once the list has children.
		org.robolectric.android.controller.ActivityController<SearchResultsActivity> results =
				Robolectric.buildActivity(SearchResultsActivity.class, shadowOf(act).getNextStartedActivity()).setup();
		await(() -> list(results.get()).getChildCount() > 0);
		assertTrue(trackReceivers() > before);
		// Destroying the results screen must take the receiver count back to what it was before
		// the search.
		results.pause().stop().destroy();
		assertEquals(before, trackReceivers());
	}

	@Test
	public void pickingAGenreListsItsTracks() throws Exception {
		MusicFinderAct act = start();
		ListView genres = act.findViewById(android.R.id.list);
		// Position 1 of the genre list is Rock; the click starts an activity whose intent carries
		// the genre name.
		genres.performItemClick(null, 1, 1); // Rock
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals("Rock", intent.getStringExtra("genreName"));
		GenreTracksActivity genre = Robolectric.buildActivity(GenreTracksActivity.class, intent).setup().get();
		await(() -> list(genre).getAdapter() != null);
		assertEquals(1, list(genre).getAdapter().getCount());
		assertEquals("Stone Road", text(row(list(genre), 0), R.id.track_title));
	}

	@Test
	public void aTrackAddedToThePlaylistStaysUntilItsRemovalIsConfirmed() throws Exception {
		MusicFinderAct act = start();
		ListView results = list(search(act, "jazz"));
		// Row 1 of the jazz results is Blue Harbour, and its download button adds it to the
		// playlist shown on the main screen.
		row(results, 1).findViewById(R.id.track_download_btn).performClick();
		ListView playlist = list(act);
		assertEquals(1, playlist.getAdapter().getCount());
		// A newly built main screen must show the stored track, with its download button hidden
		// because it is already in the playlist.
		act = start(); // a restart reads the playlist back
		playlist = list(act);
		assertEquals(1, playlist.getAdapter().getCount());
		View row = row(playlist, 0);
		assertEquals("Blue Harbour", text(row, R.id.track_title));
		assertEquals("0:05", text(row, R.id.track_duration));
		assertEquals(View.GONE, row.findViewById(R.id.track_download_btn).getVisibility());
		// The stop button asks for confirmation: decline keeps the track, accept removes it, and a
		// further new main screen finds the playlist empty.
		row.findViewById(R.id.download_stop).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.declineButtonmuzik).performClick();
		assertEquals(1, playlist.getAdapter().getCount());
		row.findViewById(R.id.download_stop).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.acceptButtonmuzik).performClick();
		assertEquals(0, playlist.getAdapter().getCount());
		assertEquals(0, list(start()).getAdapter().getCount());
	}

	/** Adds every result of each query to the playlist. */
	private static void addAll(MusicFinderAct act, String... queries) throws InterruptedException {
		for (String query : queries) {
			ListView results = list(search(act, query));
			for (int i = 0; i < results.getAdapter().getCount(); i++)
				row(results, i).findViewById(R.id.track_download_btn).performClick();
		}
	}

	/** Taps the track in the list and opens the player that it starts. */
	private static MusicPlayerActivity play(ListView list, int position) {
		// The started intent is read from the application's shadow rather than from one
		// activity's.
		list.performItemClick(null, position, position);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
	}

	private static void idle(long millis) {
		// Advances the main looper's fake clock, so prepare and play times pass without real
		// waiting: 100 ms ends preparing and 5000 ms more ends a track.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static PlaybackState state() {
		return PlaybackController.getInstance().getState();
	}

	private static String title(MusicPlayerActivity player) {
		return text(player.getWindow().getDecorView(), R.id.player_track_title);
	}

	@Test
	public void aPlaylistTrackPlaysPausesResumesAndSeeks() throws Exception {
		MusicFinderAct act = start();
		addAll(act, "jazz");
		MusicPlayerActivity player = play(list(act), 1);
		// Playing starts in Preparing; after the faked 100 ms prepare it is Playing.
		assertEquals(PlaybackState.Preparing, state());
		idle(100);
		assertEquals(PlaybackState.Playing, state());
		assertEquals("Blue Harbour", title(player));
		View screen = player.getWindow().getDecorView();
		assertEquals(5000, PlaybackController.getInstance().getDuration());
		// Depending on rounding and time already played, the remaining time shows as -0:04 or
		// -0:05 of the 5 s track.
		assertTrue(text(screen, R.id.duration_remaining).matches("-0:0[45]"));
		idle(2000);
		assertEquals("0:02", text(screen, R.id.duration_played));
		SeekBar seekBar = player.findViewById(R.id.progress_seekbar);
		// The seek bar is on a 0..100 scale: 2000 ms of 5000 is 40.
		assertEquals(40, seekBar.getProgress());
		player.findViewById(R.id.player_play).performClick();
		assertEquals(PlaybackState.Paused, state());
		long pausedAt = PlaybackController.getInstance().getPosition();
		idle(1000);
		// While paused, a further second of fake time must not move the position.
		assertEquals(pausedAt, PlaybackController.getInstance().getPosition());
		player.findViewById(R.id.player_play).performClick();
		assertEquals(PlaybackState.Playing, state());
		seekBar.setProgress(80);
		// setProgress from code does not call the tracking callbacks, so the player's handler is
		// called directly; 80 of 100 on a 5000 ms track is 4000 ms.
		player.onStopTrackingTouch(seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4000, PlaybackController.getInstance().getPosition());
	}

	@Test
	public void nextPreviousShuffleAndRepeatMoveThroughThePlaylist() throws Exception {
		MusicFinderAct act = start();
		// Both queries' results are added in order, giving the four tracks in the comment.
		addAll(act, "jazz", "neon"); // Morning Rain, Blue Harbour, Night Drive, Static Lights
		MusicPlayerActivity player = play(list(act), 0);
		idle(100);
		// Each track change is given 100 ms to prepare before its title is checked.
		player.findViewById(R.id.player_next).performClick();
		idle(100);
		assertEquals("Blue Harbour", title(player));
		player.findViewById(R.id.player_previous).performClick();
		idle(100);
		assertEquals("Morning Rain", title(player));
		// shuffled with this seed: Morning Rain, Static Lights, Blue Harbour, Night Drive
		PlaybackController.getInstance().random = new Random(4);
		player.findViewById(R.id.player_shuffle).performClick();
		assertTrue(player.findViewById(R.id.player_shuffle).isSelected());
		player.findViewById(R.id.player_next).performClick();
		idle(100);
		assertEquals("Static Lights", title(player));
		// Shuffle is switched off while Static Lights, the last track in playlist order, plays;
		// 5100 ms covers its 5000 ms plus the 100 ms prepare.
		player.findViewById(R.id.player_shuffle).performClick();
		// off: the end of the playlist stops
		idle(5100);
		assertEquals(PlaybackState.Stopped, state());
		// repeat playlist: the end wraps round to the first track
		player.findViewById(R.id.player_repeat).performClick();
		player.findViewById(R.id.player_previous).performClick();
		player.findViewById(R.id.player_next).performClick();
		idle(5100);
		assertEquals("Morning Rain", title(player));
		// repeat one: the track plays again
		player.findViewById(R.id.player_repeat).performClick();
		idle(5000);
		idle(500);
		assertEquals("Morning Rain", title(player));
		assertEquals(PlaybackState.Playing, state());
		assertTrue(PlaybackController.getInstance().getPosition() < 1000);
	}

	@Test
	public void thePlayerAddsItsTrackToThePlaylistAndTheNotificationShowsIt() throws Exception {
		MusicFinderAct act = start();
		// A player built with no intent has no track, so its play button is disabled.
		MusicPlayerActivity empty = Robolectric.buildActivity(MusicPlayerActivity.class).setup().get();
		assertFalse(empty.findViewById(R.id.player_play).isEnabled());
		MusicPlayerActivity player = play(list(search(act, "rock")), 0);
		idle(100);
		NotificationManager manager = (NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE);
		// The ongoing notification has id 1; its content view is inflated against the activity to
		// read the song name.
		View notification = shadowOf(manager).getNotification(1).contentView.apply(act, null);
		assertEquals("Stone Road", text(notification, R.id.textSongName));
		// The player's download button adds the current track to the store and swaps in the stop
		// button.
		player.findViewById(R.id.track_download_btn).performClick();
		assertTrue(TrackStore.getInstance().containsTrack(PlaybackController.getInstance().currentTrack));
		assertEquals(View.VISIBLE, player.findViewById(R.id.download_stop).getVisibility());
		player.findViewById(R.id.download_stop).performClick();
		// Confirming removal in the dialog takes the track out of the store and brings the
		// download button back.
		ShadowDialog.getLatestDialog().findViewById(R.id.acceptButtonmuzik).performClick();
		assertFalse(TrackStore.getInstance().containsTrack(PlaybackController.getInstance().currentTrack));
		assertEquals(View.VISIBLE, player.findViewById(R.id.track_download_btn).getVisibility());
	}
}
