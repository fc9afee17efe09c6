/*
 * Player screen that mirrors the state held by the shared PlaybackController. onCreate looks up
 * the views and attaches their listeners. onResume registers one receiver for the playback and
 * download broadcasts and then calls refreshUi, which reads the current track, position, state,
 * shuffle and repeat settings from the controller and updates the widgets. onPause unregisters
 * that receiver. The seek bar works in both directions: updateProgress turns positions into a
 * percentage unless the user is dragging, and on release the percentage is turned back into
 * milliseconds and passed to the controller's seekTo.
 */
package net.bradelor.musicfinder;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.bradelor.R;
import net.bradelor.ads.AdManager;

/**
 * Player Activity for the playing of songs on the androids with fixed actions
 * of the application running in the background 
 * 
 */
public class MusicPlayerActivity extends BaseActivity implements
		SeekBar.OnSeekBarChangeListener {
	/**
	 * Loading the fonts from the assets folder....
	 **/
	Typeface font;
	/**
	 * 
	 * Track variables for managing the track details.
	 */
	Track currentTrack;
	
	/**
	 * Track variable for managing the lastly played track details.
	 */
	
	private Track lastTrack;
	/**
	 * Static, so the notification and its views are shared by every instance of this activity and
	 * replaced each time onCreate runs.
	 */
	static Notification notification;
	private TextView playedText;
	private TextView remainingText;
	private SeekBar progressBar;
	private ImageButton playButton;


	private ImageButton nextButton;
	private ImageButton previousButton;
	private ImageButton shuffleButton;
	private ImageButton repeatButton;

    /**
     *  Ad helper method for showing the ad on the Player
     */
	private AdManager adHelper;
	/**
	 * True while the user drags the seek bar; updateProgress then leaves the bar position alone so
	 * incoming progress updates do not move the thumb under the finger.
	 */
	private boolean userSeeking;
	/**
	 * Taken once when the activity is constructed; refreshUi fetches the instance again before
	 * reading from it.
	 */
	PlaybackController playbackManager = PlaybackController.getInstance();
	// layout variables
	private ViewGroup progressContainer;
	private ViewGroup loadingContainer;
	private ImageButton downloadButton;
	private ImageButton downloadStopButton;
	static RemoteViews notificationViews;
	private static NotificationManager notificationManager;
	/**
	 * A single receiver instance handles all seven actions registered in onResume, so onPause can
	 * unregister it with one call.
	 */
	private BroadcastReceiver playbackReceiver = new PlaybackReceiver(this);

	MediaPlayer mediaPlayer;

	/**
	 * Formats a time as [hours:]minutes:seconds
	 * 
	 * @param millis 
	 * The time in milliseconds to be formatted.
	 */
	private String formatTime(long millis) {
		// Splits the time into whole hours, minutes within the hour and seconds within the minute.
		// For example, 125,000 ms gives 0, 2 and 5 and the text 2:05, while 3,725,000 ms gives 1,
		// 2 and 5 and the text 1:2:05, because only the seconds are zero-padded.
		int hours = (int) (millis / (60 * 60 * 1000));
		int minutes = (int) ((millis % (60 * 60 * 1000)) / (60 * 1000));
		int seconds = (int) (((millis % (60 * 60 * 1000)) % (60 * 1000)) / 1000);
		String time = "";
		// The hours part appears only once at least one full hour has passed.
		if (hours > 0) {
			time += hours + ":";
		}
		String secondsText;
		if (seconds < 10) {
			secondsText = "0" + seconds;
		} else {
			secondsText = "" + seconds;
		}
		time += minutes + ":" + secondsText;
		return time;
	}

	/**
	 * Switches between the progress bar and the loading indicator
	 * 
	 * @param loading whether the track is still loading
	 * 
	 */
	private void setLoading(boolean loading) {
		// Exactly one of the two containers is visible after each call.
		if (loading) {
			progressContainer.setVisibility(View.GONE);
			loadingContainer.setVisibility(View.VISIBLE);
		} else {
			progressContainer.setVisibility(View.VISIBLE);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Both texts update on every call, and the remaining time gets a leading minus sign. For
	 * example, played 60,000 of 185,000 ms shows 1:00 and -2:05.
	 */
	final void updateProgress(long played, long duration) {
		playedText.setText(formatTime(played));
		remainingText.setText("-" + formatTime(duration - played));
		if (!userSeeking) {
			progressBar.setProgress(percentOf(played, duration));
		}
	}

	/**
	 * Refreshing the UI of the Music player to show the current track, the
	 * playback state and the shuffle, repeat and download buttons.
	 */

	final void refreshUi() {
		playbackManager = PlaybackController.getInstance();
		currentTrack = playbackManager.currentTrack;
		// Track-specific views are updated only when a track is set; the play, shuffle and repeat
		// buttons below are refreshed either way.
		if (currentTrack != null) {
			Picasso.with(this).load(currentTrack.artworkUrl)
					.placeholder(R.drawable.img_placeholder)
					.into((ImageView) findViewById(R.id.player_thumbnail));
			TextView mTextView = (TextView) findViewById(R.id.player_track_title);
			mTextView.setText(currentTrack.title);

			long played = playbackManager.getPosition();
			long duration = playbackManager.getDuration();
			updateProgress(played, duration);
			lastTrack = currentTrack;
		}

		PlaybackState state = playbackManager.getState();
		// Each state sets the play button icon, whether the button is clickable and whether the
		// loading indicator shows. Preparing shows the pause icon but keeps the button disabled.
		if (state == PlaybackState.Playing) {
			playButton.setImageResource(R.drawable.btn_pause);
			playButton.setEnabled(true);
			setLoading(false);
		} else if (state == PlaybackState.Stopped) {
			playButton.setImageResource(R.drawable.btn_play);
			playButton.setEnabled(false);
			setLoading(false);
			// Stopped and Paused both cancel the notification with id 1.
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(1);
		} else if (state == PlaybackState.Preparing) {
			playButton.setImageResource(R.drawable.btn_pause);
			playButton.setEnabled(false);
			setLoading(true);
		} else if (state == PlaybackState.Paused) {
			playButton.setImageResource(R.drawable.btn_play);
			playButton.setEnabled(true);
			setLoading(false);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(1);
		}

		shuffleButton.setSelected(playbackManager.shuffleEnabled);
		// Any repeat mode other than Off and RepeatPlaylist gets the single-track repeat icon.
		if (playbackManager.repeatMode.equals(RepeatMode.Off)) {
			repeatButton.setImageResource(R.drawable.btn_repeat_off);
		} else if (playbackManager.repeatMode.equals(RepeatMode.RepeatPlaylist)) {
			repeatButton.setImageResource(R.drawable.btn_repeat_on);
		} else {
			repeatButton.setImageResource(R.drawable.btn_repeat1_on);
		}
		// The download controls need a track, so the method stops here when there is none.
		if (currentTrack == null) {
			return;
		}
		// A track that is in the playlist shows the stop button in place of the download button.
		if (currentTrack.isInPlaylist()) {
			downloadButton.setVisibility(View.GONE);
			downloadStopButton.setVisibility(View.VISIBLE);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
			downloadStopButton.setVisibility(View.GONE);
			if (currentTrack.isDownloaded() || currentTrack.isInPlaylist()) {
				downloadButton
						.setImageResource(R.drawable.btn_downloaded);

			} else {
				downloadButton
						.setImageResource(R.drawable.add_playlist_player);
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Window window = getWindow();
		// requestFeature must run before setContentView, or Android throws. The overlay feature
		// lets the fully transparent action bar sit on top of the layout.
		window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		ActionBar actionBar=getActionBar();
		ColorDrawable newColor = new ColorDrawable(Color.parseColor("#00000000"));
		actionBar.setBackgroundDrawable(newColor);
		
		setContentView(R.layout.music_activity_music_player);
		playedText = (TextView) findViewById(R.id.duration_played);
		remainingText = (TextView) findViewById(R.id.duration_remaining);
		progressBar = (SeekBar) findViewById(R.id.progress_seekbar);
		progressBar.setOnSeekBarChangeListener(this);
		playButton = (ImageButton) findViewById(R.id.player_play);
		playButton.setOnClickListener(new ActivityActionListener(this));
		this.adHelper = new AdManager(this);
		this.adHelper.attachToLinear(R.id.adViewmusic,
				com.google.android.gms.ads.AdSize.BANNER);
		// The notification and its RemoteViews are built here and kept in static fields; this
		// class does not post them itself.
		notification = new Notification(R.drawable.ic_music, null,
				System.currentTimeMillis());

		notificationViews = new RemoteViews(getPackageName(),
				R.layout.music_custom_notification);

		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		

		if (currentTrack != null) {
			Picasso.with(this).load(currentTrack.artworkUrl)
					.placeholder(R.drawable.img_placeholder_noti)
					.into((ImageView) findViewById(R.id.track_thumbnail_img));
		}

		mediaPlayer = new MediaPlayer();
		this.font = Typeface.createFromAsset(getAssets(), "Roboto-Thin.ttf");
		TextView tv =(TextView) findViewById(R.id.player_track_title);
		tv.setTypeface(font, Typeface.BOLD);
		previousButton = (ImageButton) findViewById(R.id.player_previous);
		previousButton.setImageResource(R.drawable.btn_previous);
		previousButton.setOnClickListener(new PlayPauseListener(this));
		repeatButton = (ImageButton) findViewById(R.id.player_repeat);
		repeatButton.setImageResource(R.drawable.btn_repeat_off);
		repeatButton.setOnClickListener(new NextClickListener(this));
		nextButton = (ImageButton) findViewById(R.id.player_next);
		nextButton.setImageResource(R.drawable.btn_next);
		nextButton.setOnClickListener(new LoopClickListener(this));
		shuffleButton = (ImageButton) findViewById(R.id.player_shuffle);
		shuffleButton.setImageResource(R.drawable.btn_shuffle);
		shuffleButton
				.setOnClickListener(new PreviousClickListener(this));
		progressContainer = (ViewGroup) findViewById(R.id.progress_container);
		loadingContainer = (ViewGroup) findViewById(R.id.loading_container);
		downloadButton = (ImageButton) findViewById(R.id.track_download_btn);
		downloadButton.setOnClickListener(new AddToPlaylistListener(this));
		downloadStopButton = (ImageButton) findViewById(R.id.download_stop);
		downloadStopButton.setOnClickListener(new PlayClickListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.music_player, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		this.adHelper.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		this.adHelper.pause();
		super.onPause();
		// LocalBroadcastManager.unregisterReceiver removes every filter registered for this
		// receiver, which covers all seven registrations made in onResume.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				playbackReceiver);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	protected void onResume() {
		this.adHelper.resume();
		super.onResume();
		// The same receiver is registered once per action. refreshUi at the end catches up on any
		// changes broadcast while the activity was paused.
		LocalBroadcastManager.getInstance(this).registerReceiver(
				playbackReceiver, new IntentFilter("playback-progress"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				playbackReceiver, new IntentFilter("playback-state"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				playbackReceiver, new IntentFilter("playback-playlist-end"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				playbackReceiver, new IntentFilter("download-started"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				playbackReceiver, new IntentFilter("download-progress"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				playbackReceiver, new IntentFilter("download-completed"));
		LocalBroadcastManager.getInstance(this).registerReceiver(
				playbackReceiver, new IntentFilter("download-canceled"));
		refreshUi();
	}

	/**
	 * Converts a seek bar percentage into a position in milliseconds,
	 * rounded down to whole seconds
	 * */
	public int percentToMillis(int percent, int duration) {
		// The duration is first cut to whole seconds by integer division. For example, 50 percent
		// of 185,500 ms gives 0.5 × 185 = 92.5, which is cast down to 92 and returned as 92,000.
		double amount = (double) (percent / 100.0);
		return (int) (amount * (duration / 1000)) * 1000;
	}

	/**
	 * Function to get Progress percentage
	 * 
	 * @param currentDuration
	 * @param totalDuration
	 * */
	public int percentOf(long currentDuration, long totalDuration) {
		// Both values are truncated to whole seconds before dividing. For example, 92,500 of
		// 185,500 ms gives 92 / 185 × 100 = 49.7, returned as 49. If both values are under one
		// second, 0 / 0 gives NaN, and intValue returns 0.
		Double percentage = (double) 0;
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);
		percentage = (((double) currentSeconds) / totalSeconds) * 100;
		return percentage.intValue();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Suspends seek bar updates from updateProgress until the drag ends.
		userSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		userSeeking = false;
		// Seeks only on release, so a whole drag results in a single seek. The duration is cast to
		// int before the conversion.
		playbackManager.seekTo(percentToMillis(seekBar.getProgress(),
				(int) playbackManager.getDuration()));
	}

	/**
	 * Shows the dialog with the accept and decline buttons
	 **/
	final void showDialog() {

		// The hidetitle style is applied to the dialog, and its layout supplies the two buttons
		// looked up below.
		final Dialog dialog = new Dialog(MusicPlayerActivity.this,
				R.style.hidetitle);

		dialog.setContentView(R.layout.custom);

		Button btnAccept = (Button) dialog.findViewById(R.id.acceptButtonmuzik);
		Button btnDecline = (Button) dialog
				.findViewById(R.id.declineButtonmuzik);

		// Both button listeners receive this activity and the dialog instance.
		btnAccept.setOnClickListener(new ConfirmDialogListener(this, dialog));

		btnDecline.setOnClickListener(new DismissDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Shares the app through the system chooser
	 **/
	public void Share(View v) {
		String textBody;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareSubject = getString(R.string.subject);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
		// The body text and the package name are joined with no separator between them.
		textBody = getString(R.string.body) + getString(R.string.app_pkg_name);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, textBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	void unbindPlayer() {
		playbackManager.unbind();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on both gaining and losing window focus, not only on gaining it.
		refreshUi();
	}
}
