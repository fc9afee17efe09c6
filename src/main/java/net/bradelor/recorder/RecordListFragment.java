/*
 * Shows the saved recordings as a list with a shared player bar (play/pause, stop, seek bar,
 * elapsed and remaining time) and drives playback through a started and bound player service. The
 * fields are shared state for the small listener and runnable classes, which read playerService,
 * records, the handlers and the views and call back into togglePlayback, resetPlayer and the
 * dialog builders. Lifecycle order matters: onAttach stores the activity, onCreate makes the
 * handlers and list, onCreateView builds the controls, onActivityCreated binds the service,
 * onStart launches the recordings loader, and onPause and onStop cancel updaters and loaders. The
 * selected row index lives in the service, and a reconnect reads it back to scroll to the active
 * row.
 */
package net.bradelor.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import net.bradelor.R;

public class RecordListFragment extends ListFragment {

	/**
	 * Host activity, set in onAttach and cleared in onDetach. View building, dialogs and toasts
	 * use it for assets, inflaters and context.
	 */
	AudioRecorderAct activity;
	/**
	 * Handlers created on the thread running onCreate. uiHandler runs the seek-bar updater and
	 * timeHandler the time-label updater, so each can be cancelled on its own.
	 */
	Handler uiHandler, timeHandler;
	/**
	 * Set by PlayerServiceConnection when the bind completes and nulled on disconnect. Most
	 * playback methods call it without a check, so they expect the bind to have finished.
	 */
	ServicePlayer playerService;
	/**
	 * True from bindService until unbindService, so unbinding happens at most once.
	 */
	private boolean serviceBound = false;

	// UI references
	ListView listView;
	/**
	 * Not assigned in this class. It is null-checked in addRecord and cleared and dropped in
	 * onDestroy.
	 */
	RecordingListAdapter adapter;
	private ImageView playButton;
	private ImageView stopButton;
	SeekBar audioBar;
	TextView passedTimeView, remainedTimeView;
	/**
	 * Screen width minus a 30 dp margin, never below 100 px (see computeBarWidth).
	 */
	private int barWidth;
	/**
	 * Started in onStart and cancelled in onStop. While it is loading, addRecord and removeRecord
	 * pass their changes to it instead of editing records directly.
	 */
	RecordingsLoader audioLoader;
	DurationLoader durationLoader;
	/**
	 * Text put in both time labels whenever no track is active.
	 */
	private final String emptyTime = "00:00";
	/**
	 * Read from the ad_player preference in onResume, defaulting to true, and logged.
	 */
	private boolean adsEnabled=true;

	// Data
	CopyOnWriteArrayList records;
	/**
	 * True while the user drags the seek bar. ProgressRunnable then stops overwriting the thumb
	 * position.
	 */
	boolean seeking = false;
	/**
	 * Last position the user dragged to, in the player's position units because the bar maximum is
	 * the track duration. Applied on release by SeekBarListener.
	 */
	int seekProgress;
	/**
	 * Help text that updateEmptyView shows only when records is empty.
	 */
	TextView txtNotRecords;


	/**
	 * Field initializers run before any lifecycle callback, so the connection, updaters and
	 * handler all hold this fragment from the start.
	 */
	private ServiceConnection serviceConnection = new PlayerServiceConnection(
			this);

	Runnable progressUpdater = new ProgressRunnable(this);
	Runnable timeUpdater = new TimeRunnable(this);

	/**
	 * The service reaches this handler through the Messenger passed in bindPlayerService; see
	 * PlayerHandler for the message codes.
	 */
	private Handler playerHandler = new PlayerHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses activity, which onAttach has already set because it runs before onCreateView.
		View v = inflater.inflate(R.layout.rec_fragment_player, container,
				false);
		// UI references
		playButton = (ImageView) v.findViewById(R.id.btn_play_audio);
		playButton.setOnClickListener(new PlayButtonListener(this));
		stopButton = (ImageView) v.findViewById(R.id.btn_stop_audio);
		stopButton.setOnClickListener(new StopButtonListener(this));
		// The buttons stay disabled until startPlayback, onListItemClick or a reconnect to an
		// active track enables them.
		disableButtons();
		audioBar = (SeekBar) v.findViewById(R.id.audio_bar);
		audioBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		barWidth = computeBarWidth();
		passedTimeView = (TextView) v.findViewById(R.id.passed_time);
		Typeface myTypeFace = Typeface.createFromAsset(activity.getAssets(),
				"BlissfulThinking.otf");
		passedTimeView.setTypeface(myTypeFace);
		remainedTimeView = (TextView) v.findViewById(R.id.remained_time);
		remainedTimeView.setTypeface(Typeface.createFromAsset(activity.getAssets(),
				"BlissfulThinking.otf"));


		txtNotRecords = (TextView) v.findViewById(R.id.txt_not_records);
		Typeface myTypeFacetxt = Typeface.createFromAsset(activity.getAssets(),
				"Roboto-Thin.ttf");
		txtNotRecords.setTypeface(myTypeFacetxt, Typeface.BOLD);
		// Html.fromHtml turns the font colour tags into styled spans, mixing two text shades with
		// an accent colour for the menu options.
		String demoTextNo =
				"<font color=#99ffffff>No recordings.</font>" +
						" <font color=#ffffff>Touch</font>" +
						" <font color=#99ffffff>recordings to</font>" +
						" <font color=#ffffff>play.</font>" +
						" <font color=#ffffff>Touch</font>" +
						" <font color=#99ffffff>and</font> " +
						"<font color=#ffffff>hold</font> " +
						"<font color=#99ffffff>recordings for more options:</font>  " +
						"<font color=#10dab1>SHARE, PLAY, RENAME, DELETE, </font> " +
						"<font color=#99ffffff>or set as</font> " +
						"<font color=#10dab1>RINGTONE</font> ";

		txtNotRecords.setText(Html.fromHtml(demoTextNo));



		return v;
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is any other activity type.
		this.activity = (AudioRecorderAct) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created before any view exists, so the updaters always have handlers to post to.
		uiHandler = new Handler();
		timeHandler = new Handler();
		records = new CopyOnWriteArrayList<RecordingInfo>();
	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		activity.getMenuInflater().inflate(R.menu.rec_context_menu, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Defaults to handled; only unknown item ids fall through to the superclass.
		boolean result = true;

		// position is the long-pressed row and is used directly as an index into records by every
		// action below.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();

		int id = item.getItemId();
		if (id == R.id.context_play) {
			playRecord(info.position);
		} else if (id == R.id.context_share) {
			shareRecord(info.position);
		} else if (id == R.id.context_rename) {
			renameRecord(info.position);
		} else if (id == R.id.context_delete) {
			confirmDelete(info.position);
		} else if (id == R.id.context_set_ringtone) {
			setAsRingtone(info.position);
		} else {
			result = super.onContextItemSelected(item);
		}

		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getListView needs the view from onCreateView, so the list is fetched here rather than in
		// onCreate.
		listView = getListView();
		// The bind is asynchronous; playerService stays null until onServiceConnected runs.
		bindPlayerService();

		Log.w("MyAds", "StateCreated " + adsEnabled );

	}

	@Override
	public void onStart() {
		super.onStart();

		// load exist record
		audioLoader = new RecordingsLoader(this);
		audioLoader.execute();

		// A long press on a row then opens the menu handled by onContextItemSelected.
		registerForContextMenu(listView);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.w("logg", "onResume");

		// Restarts what onPause removed. On the first resume the service is usually not bound yet,
		// and onServiceConnected does the same work instead.
		if (playerService != null) {
			if (playerService.isPlaying() || playerService.isPaused()) {
				uiHandler.removeCallbacks(progressUpdater);
				uiHandler.postDelayed(progressUpdater, 0);
				timeHandler.removeCallbacks(timeUpdater);
				timeHandler.postDelayed(timeUpdater, 0);
				updatePlayButton();
				enableButtons();
			}

		}
		SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(activity);
		adsEnabled = preferences.getBoolean("ad_player", true);
		Log.w("MyAds", "StateResume " + adsEnabled );
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.w("logg", "onPause");
			// Stops both updaters so they do not touch the views in the background; onResume or a
			// reconnect restarts them.
			timeHandler.removeCallbacks(timeUpdater);
			uiHandler.removeCallbacks(progressUpdater);
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.w("logg", "onStop");
		// cancel(true) may interrupt a loader mid-run. Nulling it makes addRecord and removeRecord
		// edit records directly from then on.
		if (durationLoader != null) {
			durationLoader.cancel(true);
			durationLoader = null;
			Log.w("logg", "DurationLoad task was stopped");
		}
		if (audioLoader != null) {
			audioLoader.cancel(true);
			audioLoader = null;
			Log.w("logg", "AudioLoad task was stopped");
		}
	}

	@Override
	public void onDestroy() {


		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
		Log.w("logg", "Destroy adapter");

		// Tells the service no fragment is attached; onServiceConnected sets it back to false.
		if (playerService != null) {
			playerService.setDetached(true);
		}
		// Besides unbinding, this stops the service if nothing is playing or paused.
		unbindPlayerService();
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		// Drops the old host; onAttach sets it again for a new one.
		activity = null;
		super.onDetach();
	}

	/**
	 * Pause icon while playing, play icon otherwise. Requires playerService to be non-null.
	 */
	void updatePlayButton() {
		if (playerService.isPlaying()) {
			playButton.setImageResource(R.drawable.btn_player_pause);
		} else {
			playButton.setImageResource(R.drawable.selector_btn_player_play);
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the placeholder's space in the layout.
	 */
	final void updateEmptyView() {
		if (records.isEmpty()) {
			txtNotRecords.setVisibility(View.VISIBLE);
		} else {
			txtNotRecords.setVisibility(View.INVISIBLE);
		}
	}

	private void disableButtons() {
		playButton.setEnabled(false);
		stopButton.setEnabled(false);
	}

	/**
	 * Started as well as bound, so the service outlives the unbind in onDestroy, and
	 * unbindPlayerService stops it only when idle.
	 */
	private void bindPlayerService() {
		Intent intent = new Intent(activity.getApplicationContext(),
				ServicePlayer.class);
		// The Messenger wraps playerHandler so the service can send player events back to this
		// fragment.
		intent.putExtra("Extra_Completion",
				new Messenger(playerHandler));
		activity.startService(intent);
		activity.bindService(intent, serviceConnection,
				Context.BIND_AUTO_CREATE);
		// Set when binding is requested, not on connection, so onDestroy unbinds even if the
		// connection never arrived.
		serviceBound = true;
		Log.w("logg", "do bind service");
	}

	private void unbindPlayerService() {
		if (serviceBound) {
			activity.unbindService(serviceConnection);
			serviceBound = false;

			// A playing or paused track keeps the service running after the fragment goes;
			// otherwise it is stopped.
			if (playerService != null) {
				boolean playing = playerService.isPlaying();
				if (!playing && !playerService.isPaused()) {
					playerService.stopSelf();
				}
			}
		}
	}

	final void enableButtons() {
		playButton.setEnabled(true);
		stopButton.setEnabled(true);
	}

	/**
	 * Example at 240 dpi on a 480 px wide screen: scale is 1.5, the margin is 45 px and the result
	 * is 435. Any result of 100 or less becomes 100.
	 */
	private int computeBarWidth() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// densityDpi / 160 is the dp-to-px factor, so the 30 below is a margin in dp.
		float scale = activity.getResources().getDisplayMetrics().densityDpi / 160f;

		width -= (int) (30 * scale);
		if (width <= 100) {
			width = 100;
		}
		return width;
	}

	/**
	 * Pauses or resumes the loaded track and stops or restarts both updaters to match, then swaps
	 * the button icon. Requires playerService.
	 */
	final void togglePlayback() {
		if (playerService.isPlaying()) {
			playerService.pause();			timeHandler.removeCallbacks(timeUpdater);
			uiHandler.removeCallbacks(progressUpdater);
		} else {
			playerService.resume();
			timeHandler.removeCallbacks(timeUpdater);
			timeHandler.postDelayed(timeUpdater, 0);
			uiHandler.removeCallbacks(progressUpdater);
			uiHandler.postDelayed(progressUpdater, 0);
		}
		updatePlayButton();
	}

	/**
	 * Returns the controls to idle after completion or stop. It clears the highlight of the row
	 * that was active and sets the service's selected index to -1, meaning no selection.
	 */
	final void resetPlayer() {
		int selectedPos = playerService.getSelectedPosition();
		disableButtons();
		uiHandler.removeCallbacks(progressUpdater);
		timeHandler.removeCallbacks(timeUpdater);
		passedTimeView.setText(emptyTime);
		remainedTimeView.setText(emptyTime);
		audioBar.setProgress(0);
		audioBar.setMax(0);
		playButton.setImageResource(R.drawable.selector_btn_player_play);

		// Only rows on screen have a child view, and getChildAt counts from the first visible row.
		// For example, selected row 12 with row 10 first on screen is child 2.
		if (selectedPos <= listView.getLastVisiblePosition()
				&& selectedPos >= listView.getFirstVisiblePosition()) {
			View view = listView.getChildAt(selectedPos
					- listView.getFirstVisiblePosition());
			view.setBackgroundDrawable(null);
		}
		playerService.setSelectedPosition(-1);

		// Logs FALSE when the index changed, which is the normal case here, and * when it did not.
		boolean equal = selectedPos != playerService.getSelectedPosition();
		Log.w("logg", "SelectedPos: " + selectedPos + " "
				+ (equal ? "FALSE" : "*"));
	}

	public void removeRecord(String filePath) {
		// While the loader is still running, the removal is handed to it instead of editing
		// records.
		if (audioLoader != null && audioLoader.isLoading()) {
			audioLoader.requestRemove(filePath);
		} else {// remove from list
			if (records != null && !records.isEmpty()) {
				// Compares exact paths and removes only the first match.
				for (Object obj : records) {
					RecordingInfo tempInfo = (RecordingInfo) obj;
					if (tempInfo.getFilePath().equals(filePath)) {
						records.remove(tempInfo);
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads the new file's duration with a throwaway MediaPlayer, then puts the record at the top
	 * of the list or hands it to a running loader. A path that does not exist is ignored, and on
	 * an I/O error the trace is printed and nothing is added.
	 */
	public void addRecord(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			Log.w("logg", "ADD RECORD");
			MediaPlayer tempPlayer = new MediaPlayer();
			try {
				// The file is reopened from the recordings directory by name only, so filePath is
				// expected to point inside that directory.
				FileInputStream input = new FileInputStream(new File(
						BaseRecorder.RECORDING_DIR + file.getName()));
				tempPlayer.setDataSource(input.getFD());
				tempPlayer.prepare();
				int duration = tempPlayer.getDuration();

				tempPlayer.release();
				if (audioLoader != null && audioLoader.isLoading()) {
					RecordingInfo tempInfo = new RecordingInfo(
							file.getName(), duration, file.length(),
							file.lastModified());
					audioLoader.addRecording(tempInfo);
					Toast.makeText(activity.getApplicationContext(),"Add "+file.getName(),Toast.LENGTH_SHORT).show();
					updateEmptyView();
				} else {
					RecordingInfo tempInfo = new RecordingInfo(
							file.getName(), duration, file.length(),
							file.lastModified());
					// Index 0 keeps the newest recording at the top.
					records.add(0, tempInfo);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					updateEmptyView();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Confirmation dialog naming the file. OK hands the recording and its row to
	 * RecordingDeleteListener, and Cancel uses NoopClickListener.
	 */
	private AlertDialog buildDeleteDialog(final int position) {
		final RecordingInfo temprInfo = (RecordingInfo) records.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(R.string.title_delete_record);
		builder.setMessage(this.getString(R.string.mess_confirm_delete_start)
				+ temprInfo.getFilePath()
				+ this.getString(R.string.mess_confirm_delete_end));
		builder.setPositiveButton(R.string.ok, new RecordingDeleteListener(
				this, temprInfo, position));
		builder.setNegativeButton(R.string.cancel, new NoopClickListener(this));
		return builder.create();
	}

	private AlertDialog buildRenameDialog(int position) {
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		View layoutView = inflater.inflate(R.layout.rec_dialog_rename, null);
		final EditText renameEdit = (EditText) layoutView
				.findViewById(R.id.new_record_name);

		RecordingInfo temprInfo = (RecordingInfo) records.get(position);
		String oldFileName = temprInfo.getFilePath();
		// Splits at the last dot, so talk.v2.3gp gives the editable base talk.v2 and the kept
		// extension .3gp.
		int ext = oldFileName.lastIndexOf(".");
		final String name = oldFileName.substring(0, ext);
		final String extension = oldFileName.substring(ext);
		renameEdit.setText(name);
		renameEdit.setBackgroundColor(Color.WHITE);
		renameEdit.setBackgroundColor(Color.parseColor("#2d2d2d"));

		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setIcon(R.drawable.rename_logo);
		builder.setTitle(R.string.title_rename_record);
		builder.setView(layoutView);
		final RecordingInfo tempr = temprInfo;
		final int tempos = position;
		final String oldName = oldFileName;
		// RenameClickListener receives the edit field, the extension and the old name. It either
		// renames the file or shows buildFileExistsDialog for the same row.
		builder.setPositiveButton(R.string.ok, new RenameClickListener(this, renameEdit, extension, oldName, tempos, tempr));
		builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
		return builder.create();
	}

	/**
	 * Package-private so RenameClickListener can show it when the chosen name is taken; the title
	 * is the recording's current name.
	 */
	AlertDialog buildFileExistsDialog(int position) {
		final RecordingInfo tempr = (RecordingInfo) records.get(position);
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setIcon(R.drawable.alert_warning);
		builder.setTitle(tempr.getFilePath());
		builder.setMessage(R.string.file_exists);
		builder.setPositiveButton(R.string.ok, new FileExistsClickListener(this));
		return builder.create();
	}

	// CONTEXT MENU callbacks
	private void confirmDelete(int position) {
		AlertDialog deleteDialog = buildDeleteDialog(position);
		deleteDialog.show();
	}

	private void playRecord(int position) {
		startPlayback(position);
	}

	private void renameRecord(int position) {
		AlertDialog renameDialog = buildRenameDialog(position);
		// Requests the soft keyboard together with the dialog so the name can be edited at once.
		renameDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		renameDialog.show();
	}

	/**
	 * Registers the recording in the media store as a ringtone and makes it the default ringtone.
	 * The extension without its dot becomes the MIME subtype, so memo.m4a gives audio/m4a.
	 */
	private void setAsRingtone(int position) {
		RecordingInfo temprInfo = (RecordingInfo) records.get(position);
		String sourceName = temprInfo.getFilePath();
		int ext = sourceName.lastIndexOf(".");
		String name = sourceName.substring(0, ext);
		String extension = sourceName.substring(ext + 1);

		File k = new File(BaseRecorder.RECORDING_DIR + sourceName); // path of the file

		// Using this method to gain access to the duration of the file
		MediaPlayer tempPlayer = new MediaPlayer();
		// The player is prepared only to read the duration stored in the media store row.
		try {
			FileInputStream input = new FileInputStream(new File(
					BaseRecorder.RECORDING_DIR + sourceName));
			tempPlayer.setDataSource(input.getFD());

			tempPlayer.prepare();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		int duration = tempPlayer.getDuration();
		tempPlayer.release();

		// SetRingtone audio file
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.SIZE, k.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/" + extension);
		values.put(MediaStore.Audio.Media.ARTIST, "Simple Recorder");
		values.put(MediaStore.Audio.Media.DURATION, duration);

		// Flags the entry as a ringtone only, not as a notification, alarm or music.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// Remove any existing entry, then insert it into the database
		Uri uri;
		uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
		// The delete matches the file's absolute path, so repeated calls replace the entry instead
		// of adding another.
		String where = MediaStore.Audio.Media.DATA + "=?";
		activity.getContentResolver().delete(uri, where,
				new String[] { k.getAbsolutePath() });
		final Uri newUri = activity.getContentResolver().insert(uri, values);
		RingtoneManager.setActualDefaultRingtoneUri(activity,
				RingtoneManager.TYPE_RINGTONE, newUri);
		Toast.makeText(activity.getApplicationContext(),
				sourceName + " was set as ringtone", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Offers the file to other apps through a chooser. The MIME type is built from the extension
	 * as in setAsRingtone, and the name becomes the subject.
	 */
	private void shareRecord(int position) {
		RecordingInfo temprInfo = (RecordingInfo) records.get(position);
		String sourceName = temprInfo.getFilePath();
		int ext = sourceName.lastIndexOf(".");
		String extension = sourceName.substring(ext + 1);

		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("audio/" + extension);
		shareIntent
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
						BaseRecorder.RECORDING_DIR + sourceName)));
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, sourceName);
		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						getResources().getText(
								R.string.message_share)
								+ "https://play.google.com/store/apps/details?id=net.bradelor");
		startActivity(Intent.createChooser(shareIntent,
				getResources().getText(R.string.chooser_share_title)));
	}

	/**
	 * Backs the context menu's Play item. If the chosen row is already loaded it resumes when
	 * paused and never pauses. Otherwise it stops the current track, moves the highlight to the
	 * new row and starts that file.
	 */
	private void startPlayback(int position) {
		int selectedPos = playerService.getSelectedPosition();

		boolean playing = playerService.isLoaded();

		if (playing && selectedPos == position) {
			boolean mediaPlayer = !playerService.isPlaying();
			if (mediaPlayer) {
				playerService.resume();
				timeHandler.removeCallbacks(timeUpdater);
				timeHandler.postDelayed(timeUpdater, 0);
				uiHandler.removeCallbacks(progressUpdater);
				uiHandler.postDelayed(progressUpdater, 0);
			}
			updatePlayButton();
		} else {
			if (selectedPos <= listView.getLastVisiblePosition()
					&& selectedPos >= listView.getFirstVisiblePosition()) {
				View view = listView.getChildAt(selectedPos
						- listView.getFirstVisiblePosition());
				view.setBackgroundDrawable(null);
			}
			playerService.stop(true);
			uiHandler.removeCallbacks(progressUpdater);
			timeHandler.removeCallbacks(timeUpdater);
			passedTimeView.setText(emptyTime);
			remainedTimeView.setText(emptyTime);
			audioBar.setProgress(0);

			// The service holds the selected row index, which resetPlayer and the reconnect path
			// read back.
			playerService.setSelectedPosition(position);
			if (position <= listView.getLastVisiblePosition()
					&& position >= listView.getFirstVisiblePosition()) {
				View view = listView.getChildAt(position
						- listView.getFirstVisiblePosition());
				view.setBackgroundResource(R.drawable.selector_list_item);
			}
			playerService.playFile(((RecordingInfo) records.get(position))
					.getFilePath());

			// The icon and buttons change at once. The bar maximum is set later, when the prepared
			// message reaches PlayerHandler.
			playButton.setImageResource(R.drawable.btn_player_pause);
			enableButtons();
			Log.w("logg", "SelectedPos: " + position + " "
					+ (position != playerService.getSelectedPosition() ? "FALSE" : "*"));
		}

	}

	/**
	 * Row tap: tapping the row that is already loaded toggles play and pause. Any other row
	 * replaces the current track the same way startPlayback does.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		int selectedPos = playerService.getSelectedPosition();
		boolean playing = playerService.isLoaded();

		if (playing && selectedPos == position) {
			togglePlayback();
		} else {
			if (selectedPos <= listView.getLastVisiblePosition()
					&& selectedPos >= listView.getFirstVisiblePosition()) {
				View view = listView.getChildAt(selectedPos
						- listView.getFirstVisiblePosition());
				view.setBackgroundDrawable(null);
			}
			if (playerService != null) {
				playerService.stop(true);
			}
			uiHandler.removeCallbacks(progressUpdater);
			timeHandler.removeCallbacks(timeUpdater);
			passedTimeView.setText(emptyTime);
			remainedTimeView.setText(emptyTime);
			audioBar.setProgress(0);

			playerService.setSelectedPosition(position);
			if (position <= listView.getLastVisiblePosition()
					&& position >= listView.getFirstVisiblePosition()) {
				View view = listView.getChildAt(position
						- listView.getFirstVisiblePosition());
				view.setBackgroundResource(R.drawable.selector_list_item);
			}
			playerService.playFile(((RecordingInfo) records.get(position))
					.getFilePath());

			playButton.setImageResource(R.drawable.btn_player_pause);
			enableButtons();
			Log.w("logg", "SelectedPos: " + position + " "
					+ (position != playerService.getSelectedPosition() ? "FALSE" : "*"));
		}

	}

}
